/*
 * Drops the one-block-footprint heb:plains1x1_campfire template onto suitable ground in a 16x16
 * area during world generation. The place method runs only for the Level.f_46428_ dimension key,
 * loads the template lazily into an instance field, and then makes a 10% roll. If the roll passes,
 * one to eight columns are drawn and the template is pasted directly above each column whose
 * supporting block is in base_blocks. CONFIGURED_FEATURE and the eleven-entry biome id set are
 * built in the static block once FEATURE exists.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class CampfiresurfaceFeature extends Feature<NoneFeatureConfiguration> {
   /**
    * Registered as heb:campfiresurface; the static block depends on this field being assigned
    * first.
    */
   public static final CampfiresurfaceFeature FEATURE = (CampfiresurfaceFeature)(new CampfiresurfaceFeature()).setRegistryName("heb:campfiresurface");
   public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE;
   public static final Set<ResourceLocation> GENERATE_BIOMES;
   private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
   private StructureTemplate template = null;

   public CampfiresurfaceFeature() {
      super(NoneFeatureConfiguration.f_67815_);
   }

   public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
      // Starts false so that any key other than Level.f_46428_ rejects the call before the
      // template is touched.
      boolean dimensionCriteria = false;
      ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
      if (dimensionType == Level.f_46428_) {
         dimensionCriteria = true;
      }

      if (!dimensionCriteria) {
         return false;
      } else {
         if (this.template == null) {
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains1x1_campfire"));
         }

         if (this.template == null) {
            return false;
         } else if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
            boolean anyPlaced = false;
            // Between 1 and 8 attempts.
            int count = context.m_159776_().nextInt(8) + 1;

            for(int attempt = 0; attempt < count; ++attempt) {
               int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
               int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
               int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
               --j;
               if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
                  // No horizontal shift and one layer up: a column at (4, 64, 9) gives a corner at
                  // (4, 65, 9), directly on the tested block.
                  BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
                  // The settings use no mirror, no rotation, the context's random source,
                  // BlockIgnoreProcessor.f_74048_ and a false flag; a false return only leaves
                  // anyPlaced unchanged.
                  if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
                     anyPlaced = true;
                  }
               }
            }

            // False when every attempt failed the base-block test or every paste returned false.
            return anyPlaced;
         } else {
            return false;
         }
      }
   }

   static {
      CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
      // Eleven biome ids under the default minecraft namespace; duplicates are not allowed by
      // Set.of.
      GENERATE_BIOMES = Set.of(new ResourceLocation[]{new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("dark_forest"), new ResourceLocation("dark_forest_hills"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("birch_forest_hills"), new ResourceLocation("giant_spruce_taiga_hills")});
   }
}
