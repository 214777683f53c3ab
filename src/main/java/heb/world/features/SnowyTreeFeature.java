/*
 * Places copies of the structure template heb:mountains7x9_pinetreesmall at random ground columns
 * near the position a placement call receives. A call does nothing unless the level's dimension
 * key is Level.f_46428_. The template is then looked up once and cached on the instance. After
 * that the call must pass a 7% roll before it tries 12 to 16 columns. A column is used only if the
 * block just under its heightmap surface is in base_blocks, and the call returns true if at least
 * one placement reports success.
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

public class SnowyTreeFeature extends Feature<NoneFeatureConfiguration> {
    public static final SnowyTreeFeature FEATURE = (SnowyTreeFeature) new SnowyTreeFeature().setRegistryName("heb:snowy_tree");
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    /**
     * Set.of throws IllegalArgumentException on duplicate elements, so listing a biome twice would
     * make class initialization fail. A single-argument ResourceLocation falls in the default
     * minecraft namespace.
     */
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mountains"), new ResourceLocation("snowy_mountains"), new ResourceLocation("mountain_edge"));
    private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50127_, Blocks.f_50125_);
    /**
     * Holds the template after the first lookup that returns one, and every later call on this
     * instance reuses it. While the lookup yields null, the field stays null and the lookup
     * repeats on each call.
     */
    private StructureTemplate template = null;

    public SnowyTreeFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        // The keys are compared by reference. Any other dimension returns false before the
        // template lookup and before any random draw.
        if (dimensionType == Level.f_46428_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;
        if (this.template == null) {
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mountains7x9_pinetreesmall"));
        }
        if (this.template == null)
            return false;
        // nextInt(1000000) + 1 spans 1 to 1000000, so only draws up to 70000 pass: a 7% chance per
        // call.
        if (context.m_159776_().nextInt(1000000) + 1 <= 70000) {
            boolean anyPlaced = false;
            // nextInt(5) + 12 gives 12 to 16 attempts. An attempt whose ground block does not
            // match is skipped and not retried.
            for (int i = 0, count = context.m_159776_().nextInt(5) + 12; i < count; i++) {
                int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
                int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
                int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                // The heightmap value is the first position above the ground column, so stepping
                // down one selects the surface block checked against base_blocks.
                y--;
                if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
                    // The origin shifts 3 back on x and z. For example, with heightmap 65 at (100,
                    // 40), the ground is at y 64 and the origin is (97, 64, 37). With y + 0, the
                    // template's lowest layer starts at the ground block's own height.
                    BlockPos spawnTo = new BlockPos(x - 3, y + 0, z - 3);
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
            return anyPlaced;
        }
        return false;
    }
}
