/*
 * Embeds the heb:plains-1x-1_rock template into the ground at random columns of a 16x16 area
 * during world generation. A call proceeds only when the level's dimension key is Level.f_46428_
 * and the template, cached in an instance field after the first load, is present. A 30% roll then
 * allows one to sixteen attempts. Each attempt reads the block just below the OCEAN_FLOOR_WG
 * height and, if it is in base_blocks, pastes the template with its corner on that very block. The
 * static block sets CONFIGURED_FEATURE and eighteen biome ids.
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

public class CobbleGroundFeature extends Feature<NoneFeatureConfiguration> {
   /**
    * Shared instance registered as heb:cobble_ground; the static block reads it, so it must be
    * initialized before that block.
    */
   public static final CobbleGroundFeature FEATURE = (CobbleGroundFeature)(new CobbleGroundFeature()).setRegistryName("heb:cobble_ground");
   public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE;
   public static final Set<ResourceLocation> GENERATE_BIOMES;
   /**
    * Immutable two-entry list; a column is accepted only when the block under the heightmap value
    * is one of these.
    */
   private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
   private StructureTemplate template = null;

   public CobbleGroundFeature() {
      super(NoneFeatureConfiguration.f_67815_);
   }

   public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
      boolean dimensionCriteria = false;
      ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
      if (dimensionType == Level.f_46428_) {
         dimensionCriteria = true;
      }

      if (!dimensionCriteria) {
         return false;
      } else {
         if (this.template == null) {
            // Hyphens are legal in a ResourceLocation path, so this id is accepted as written.
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains-1x-1_rock"));
         }

         if (this.template == null) {
            return false;
         } else if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
            boolean anyPlaced = false;
            int count = context.m_159776_().nextInt(16) + 1;

            for(int attempt = 0; attempt < count; ++attempt) {
               int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
               int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
               int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
               // Steps down one so the test reads the block under the reported height rather than
               // the height itself.
               --j;
               if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
                  // Zero offset on all axes, so the corner is the tested block itself: a column at
                  // (7, 62, 12) gives (7, 62, 12), and the template starts in the ground layer.
                  BlockPos spawnTo = new BlockPos(i + 0, j + 0, k + 0);
                  // Each successful paste sets anyPlaced; later attempts still run after a
                  // success.
                  if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
                     anyPlaced = true;
                  }
               }
            }

            // True if at least one attempt pasted the template, otherwise false.
            return anyPlaced;
         } else {
            return false;
         }
      }
   }

   static {
      // Static blocks run after field initializers in textual order, so FEATURE is already set
      // here.
      CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
      // Eighteen biome ids under the default minecraft namespace; a duplicate would make Set.of
      // throw and fail class initialization.
      GENERATE_BIOMES = Set.of(new ResourceLocation[]{new ResourceLocation("snowy_taiga_mountains"), new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("taiga"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("taiga_hills"), new ResourceLocation("birch_forest_hills"), new ResourceLocation("snowy_taiga"), new ResourceLocation("giant_spruce_taiga_hills"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("snowy_taiga_hills"), new ResourceLocation("dark_forest"), new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills")});
   }
}
