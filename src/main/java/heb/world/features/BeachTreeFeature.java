/*
 * Pastes a structure template loaded from heb:beach9x15_palmtree at random columns of a 16x16 area
 * during world generation. The place method (m_142674_) requires the level's dimension key to be
 * Level.f_46428_, loads the template once into an instance field, and then makes a 10% roll. On
 * success it tries one to five columns and pastes the template wherever the block just below the
 * OCEAN_FLOOR_WG height is in base_blocks. The static block builds CONFIGURED_FEATURE from the
 * shared FEATURE instance and fixes the biome id set.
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

public class BeachTreeFeature extends Feature<NoneFeatureConfiguration> {
   /**
    * Single shared instance, cast back to this class after the registry name is set. It must stay
    * above the static block, which reads it.
    */
   public static final BeachTreeFeature FEATURE = (BeachTreeFeature)(new BeachTreeFeature()).setRegistryName("heb:beach_tree");
   public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE;
   public static final Set<ResourceLocation> GENERATE_BIOMES;
   private final List<Block> base_blocks = List.of(Blocks.f_49992_);
   /**
    * Loaded on the first call and kept for the life of the instance; while the lookup yields null
    * it is retried on every call.
    */
   private StructureTemplate template = null;

   public BeachTreeFeature() {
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
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "beach9x15_palmtree"));
         }

         if (this.template == null) {
            return false;
         } else if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
            boolean anyPlaced = false;
            int count = context.m_159776_().nextInt(5) + 1;

            for(int attempt = 0; attempt < count; ++attempt) {
               // Adds 0 to 15 to the x coordinate, and the next line does the same for z, so each
               // column falls within the 16 blocks starting at the origin position.
               int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
               int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
               int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
               --j;
               if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
                  // Moves the template corner 4 blocks toward negative x and z, with no vertical
                  // shift: a column at (20, 63, 35) gives a corner at (16, 63, 31), level with the
                  // checked block.
                  BlockPos spawnTo = new BlockPos(i - 4, j + 0, k - 4);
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
      GENERATE_BIOMES = Set.of(new ResourceLocation("beach"));
   }
}
