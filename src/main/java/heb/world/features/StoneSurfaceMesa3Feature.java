/*
 * Places copies of the structure template heb:badlands1x1_andesitewall on random ground columns
 * near the position a placement call receives. A call does anything only when the level's
 * dimension key is Level.f_46428_ and the template, looked up once and cached on the instance,
 * exists. It must then pass a 20% roll, after which it makes 1 to 16 attempts. Each attempt checks
 * the block under the heightmap surface against four accepted blocks, and on a match places the
 * template one block above it. The call returns true when any placement succeeded.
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

public class StoneSurfaceMesa3Feature extends Feature<NoneFeatureConfiguration> {
    public static final StoneSurfaceMesa3Feature FEATURE = (StoneSurfaceMesa3Feature) new StoneSurfaceMesa3Feature().setRegistryName("heb:stone_surface_mesa_3");
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    /**
     * Set.of throws IllegalArgumentException on a duplicate element, so a repeated biome name
     * would make class initialization fail.
     */
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands"), new ResourceLocation("badlands_plateau"), new ResourceLocation("wooded_badlands_plateau"), new ResourceLocation("eroded_badlands"), new ResourceLocation("modified_wooded_badlands_plateau"));
    /**
     * A column is used only when its ground block equals one of these four entries.
     */
    private final List<Block> base_blocks = List.of(Blocks.f_49993_, Blocks.f_50546_, Blocks.f_50287_, Blocks.f_50288_);
    /**
     * Filled by the first call that finds the template and reused afterwards. While the lookup
     * returns null, every call repeats it and then returns false.
     */
    private StructureTemplate template = null;

    public StoneSurfaceMesa3Feature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        // The keys are compared by reference. For any other dimension, the call returns false
        // before the lookup and before drawing any random value.
        if (dimensionType == Level.f_46428_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;
        if (this.template == null) {
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "badlands1x1_andesitewall"));
        }
        if (this.template == null)
            return false;
        // Values from 1 to 1000000 pass when at most 200000: a 20% chance per call.
        if (context.m_159776_().nextInt(1000000) + 1 <= 200000) {
            boolean anyPlaced = false;
            // nextInt(16) + 1 gives between 1 and 16 attempts, and failed or skipped attempts are
            // not replaced.
            for (int i = 0, count = context.m_159776_().nextInt(16) + 1; i < count; i++) {
                int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
                int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
                int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                // The heightmap value is the first free position, so one lower is the topmost
                // ground block tested below.
                y--;
                if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
                    // The origin is directly above the ground block: heightmap 66 at (120, 30)
                    // gives ground y 65 and origin (120, 66, 30). There is no shift on x or z.
                    BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
                    // The settings use no mirror and no rotation, and anyPlaced turns true on the
                    // first success and stays true.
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
            // True only if at least one attempt's placement reported success.
            return anyPlaced;
        }
        return false;
    }
}
