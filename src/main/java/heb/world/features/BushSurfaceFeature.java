/*
 * Places the small heb:plains3x2_bush template on suitable ground at random spots in a 16x16 area
 * during world generation. Each call goes through four gates in order: the dimension key must be
 * Level.f_46428_, the template must load, a 30% roll must pass, and each drawn column must rest on
 * one of two base blocks. The template is cached in an instance field after the first successful
 * lookup. Qualifying columns get the template pasted with its corner one block back on x and z and
 * one layer up.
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

public class BushSurfaceFeature extends Feature<NoneFeatureConfiguration> {
   public static final BushSurfaceFeature FEATURE = (BushSurfaceFeature)(new BushSurfaceFeature()).setRegistryName("heb:bush_surface");
   public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE;
   public static final Set<ResourceLocation> GENERATE_BIOMES;
   /**
    * Either block qualifies; List.contains compares with equals, so the order of the two entries
    * does not matter.
    */
   private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
   private StructureTemplate template = null;

   public BushSurfaceFeature() {
      super(NoneFeatureConfiguration.f_67815_);
   }

   /**
    * Returns false at the first gate that fails, and otherwise true only when some paste
    * succeeded.
    */
   public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
      boolean dimensionCriteria = false;
      ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
      // A reference comparison; any other dimension key leaves dimensionCriteria false and ends
      // the call.
      if (dimensionType == Level.f_46428_) {
         dimensionCriteria = true;
      }

      if (!dimensionCriteria) {
         return false;
      } else {
         if (this.template == null) {
            // Looked up through the level's template manager; a null result leaves the field null
            // so the next call tries again.
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains3x2_bush"));
         }

         if (this.template == null) {
            return false;
         } else if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
            boolean anyPlaced = false;
            // One to sixteen attempts, averaging 8.5; combined with the 30% roll that is about
            // 2.55 column tests per call.
            int count = context.m_159776_().nextInt(16) + 1;

            for(int attempt = 0; attempt < count; ++attempt) {
               int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
               int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
               int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
               --j;
               if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
                  // The corner moves 1 back on x and z and 1 up: a column at (3, 68, 14) gives (2,
                  // 69, 13).
                  BlockPos spawnTo = new BlockPos(i - 1, j + 1, k - 1);
                  // Mirror and rotation are fixed to NONE; the context's random source is given
                  // both to the settings and to the paste call.
                  if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
                     anyPlaced = true;
                  }
               }
            }

            return anyPlaced;
         } else {
            return false;
         }
      }
   }

   static {
      CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
      // Thirteen biome ids, all in the default minecraft namespace; a repeated id would make
      // Set.of throw during class initialization.
      GENERATE_BIOMES = Set.of(new ResourceLocation[]{new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("birch_forest_hills"), new ResourceLocation("giant_spruce_taiga_hills"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("dark_forest"), new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills")});
   }
}
