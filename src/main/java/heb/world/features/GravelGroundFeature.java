/*
 * Scatters a structure template over the ground of a generation area, in one dimension only and
 * only on the two listed base blocks. The placement method checks the dimension, loads and caches
 * the template, and makes a 30% roll. It then tries 1 to 16 random columns, each found through a
 * heightmap and tested against the base blocks before the template goes there. The cached template
 * lives on the single static FEATURE instance, so all calls through it share it.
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

public class GravelGroundFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Declared before CONFIGURED_FEATURE because static fields initialize in textual order and the
     * next line reads this one.
     */
    public static final GravelGroundFeature FEATURE = (GravelGroundFeature)new GravelGroundFeature().setRegistryName("heb:gravel_ground");
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    /**
     * Single-argument names resolve in the default namespace; nothing in this class reads the set.
     */
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("snowy_taiga_mountains"), new ResourceLocation("forest"),
            new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"),
            new ResourceLocation("taiga_mountains"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("taiga"),
            new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("taiga_hills"),
            new ResourceLocation("birch_forest_hills"), new ResourceLocation("snowy_taiga"), new ResourceLocation("giant_spruce_taiga_hills"),
            new ResourceLocation("giant_tree_taiga"), new ResourceLocation("snowy_taiga_hills"), new ResourceLocation("plains"));
    private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
    /**
     * Filled on first use and reused afterwards; while the lookup finds nothing it stays null, and
     * the lookup repeats on the next call.
     */
    private StructureTemplate template = null;

    public GravelGroundFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        // Any level key other than the one compared by reference returns false before the template
        // load or any random draw.
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        if (dimensionType == Level.f_46428_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;

        if (this.template == null)
            this.template = (context.m_159774_().m_6018_()).m_8875_().m_74341_(new ResourceLocation("heb", "plains-1x-1_rock3"));
        // A missing template ends the call with false. The roll after this gives 1 to 1000000 and
        // continues only up to 300000, so 30% of calls go on: a draw of 299999 becomes 300000 and
        // passes, while 300000 becomes 300001 and stops.
        if (this.template == null)
            return false;
        // Chance per call, out of 1000000
        if (context.m_159776_().nextInt(1000000) + 1 > 300000)
            return false;
        boolean anyPlaced = false;
        // Draws 0 to 15, giving 1 to 16 attempts.
        int count = context.m_159776_().nextInt(16) + 1;
        for (int a = 0; a < count; a++) {
            // Offsets of 0 to 15 keep each column inside the 16 by 16 area starting at the context
            // origin.
            int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
            int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
            int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
            // The heightmap height is the first free position, so one step down is the topmost
            // block, the one the base test checks and the template is placed at.
            y--;
            // Only place on top of one of the base blocks
            if (!this.base_blocks.contains((context.m_159774_().m_8055_(new BlockPos(x, y, z))).m_60734_()))
                continue;
            if (this.template.m_74536_(context.m_159774_(), new BlockPos(x + 0, y + 0, z + 0), new BlockPos(x + 0, y + 0, z + 0), new StructurePlaceSettings()
                    .m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
                    context.m_159776_(), 2))
                anyPlaced = true;
        }
        // True if at least one attempt placed the template; false when every column was skipped or
        // failed.
        return anyPlaced;
    }
}
