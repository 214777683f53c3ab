/*
 * Scatters the heb:birch5x9_smallbirchtree template across a 16x16 area during world generation. A
 * call first checks that the dimension key is Level.f_46428_. It then loads the template into an
 * instance field on first use. A 30% roll gates the rest; when it passes, up to sixteen random
 * columns are tested, and a copy is pasted one layer above each column whose supporting block is
 * Blocks.f_50440_. The static block derives CONFIGURED_FEATURE from FEATURE and lists two biome
 * ids.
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

public class BirchTreeSurfaceFeature extends Feature<NoneFeatureConfiguration> {
   public static final BirchTreeSurfaceFeature FEATURE = (BirchTreeSurfaceFeature)(new BirchTreeSurfaceFeature()).setRegistryName("heb:birch_tree_surface");
   public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE;
   public static final Set<ResourceLocation> GENERATE_BIOMES;
   /**
    * Immutable list with a single block; a column qualifies only when the block read below the
    * heightmap value is this one.
    */
   private final List<Block> base_blocks = List.of(Blocks.f_50440_);
   private StructureTemplate template = null;

   public BirchTreeSurfaceFeature() {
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
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "birch5x9_smallbirchtree"));
         }

         if (this.template == null) {
            return false;
         } else if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
            boolean anyPlaced = false;
            // Between 1 and 16 attempts, each drawing its own column.
            int count = context.m_159776_().nextInt(16) + 1;

            for(int attempt = 0; attempt < count; ++attempt) {
               int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
               int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
               int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
               // Lowered by one so the block tested sits directly beneath the height the
               // OCEAN_FLOOR_WG heightmap reports.
               --j;
               if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
                  // Shifts the corner 2 back on x and z and 1 up: a column at (10, 70, 5) gives
                  // (8, 71, 3), one layer above the tested block.
                  BlockPos spawnTo = new BlockPos(i - 2, j + 1, k - 2);
                  // anyPlaced becomes true if at least one paste reports success; a failed paste
                  // is not retried at another column.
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
      // Single-string ResourceLocations take the default minecraft namespace; Set.of would throw
      // on a duplicate and fail class initialization.
      GENERATE_BIOMES = Set.of(new ResourceLocation("birch_forest"), new ResourceLocation("birch_forest_hills"));
   }
}
