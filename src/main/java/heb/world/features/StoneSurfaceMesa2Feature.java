/*
 * Spreads copies of the structure template heb:badlands-1x-1_rock2 across random ground columns
 * near the position a placement call receives. A call acts only in the dimension keyed
 * Level.f_46428_ and only once the template, cached per instance, has been found. It then passes a
 * 20% roll before making 1 to 16 attempts. An attempt proceeds only when the block beneath the
 * heightmap surface is one of four accepted blocks, and it places the template with its origin at
 * that block. The call returns true if any placement succeeded.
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

public class StoneSurfaceMesa2Feature extends Feature<NoneFeatureConfiguration> {
    public static final StoneSurfaceMesa2Feature FEATURE = (StoneSurfaceMesa2Feature) new StoneSurfaceMesa2Feature().setRegistryName("heb:stone_surface_mesa_2");
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    /**
     * Set.of throws IllegalArgumentException if an element repeats, so each biome name here must
     * appear once.
     */
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands"), new ResourceLocation("badlands_plateau"), new ResourceLocation("wooded_badlands_plateau"), new ResourceLocation("eroded_badlands"), new ResourceLocation("modified_wooded_badlands_plateau"));
    /**
     * Four accepted ground blocks. List.contains checks them in order, and a match with any entry
     * lets the attempt go ahead.
     */
    private final List<Block> base_blocks = List.of(Blocks.f_49993_, Blocks.f_50546_, Blocks.f_50287_, Blocks.f_50288_);
    /**
     * Starts null and is filled by the first successful lookup, then shared by every later call on
     * this instance. A null lookup result is retried on the next call.
     */
    private StructureTemplate template = null;

    public StoneSurfaceMesa2Feature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        // The keys are compared by reference. A different dimension returns false before the
        // template is touched or the random source is used.
        if (dimensionType == Level.f_46428_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;
        if (this.template == null) {
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "badlands-1x-1_rock2"));
        }
        if (this.template == null)
            return false;
        // Draws from 1 to 1000000 pass when at most 200000, so 20% of calls try to place anything.
        if (context.m_159776_().nextInt(1000000) + 1 <= 200000) {
            boolean anyPlaced = false;
            // nextInt(16) + 1 makes 1 to 16 attempts, and a non-matching column simply uses up one
            // attempt.
            for (int i = 0, count = context.m_159776_().nextInt(16) + 1; i < count; i++) {
                int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
                int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
                int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                // Moves from the first free position the heightmap returns down to the ground
                // block itself.
                y--;
                if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
                    // The origin sits on the ground block with no shift: heightmap 80 at (200, 50)
                    // gives origin (200, 79, 50).
                    BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
                    // No mirroring and no rotation, so each copy has the template's stored
                    // orientation. Each success sets anyPlaced.
                    if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings()
                            .m_74377_(Mirror.NONE)
                            .m_74379_(Rotation.NONE)
                            .m_74390_(context.m_159776_())
                            .m_74383_(BlockIgnoreProcessor.f_74048_)
                            .m_74392_(false), context.m_159776_(), 2)) {
                        anyPlaced = true;
                    }
                }
            }
            // False here means that every one of the attempts was skipped or its placement
            // reported failure.
            return anyPlaced;
        }
        return false;
    }
}
