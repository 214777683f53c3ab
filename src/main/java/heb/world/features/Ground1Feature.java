/*
 * Places a structure template on 16 random columns of a generation area, only in one dimension and
 * only where the surface block is the single listed base block. Each call checks the level key,
 * loads the template once into an instance field and draws its chance roll. It then locates each
 * column with the world-surface heightmap before placing. The static FEATURE instance carries the
 * cached template across calls.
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

public class Ground1Feature extends Feature<NoneFeatureConfiguration> {
    /**
     * Must precede CONFIGURED_FEATURE, which is built from it during static initialization.
     */
    public static final Ground1Feature FEATURE = (Ground1Feature)new Ground1Feature().setRegistryName("heb:ground_1");
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_highlands"));
    private final List<Block> base_blocks = List.of(Blocks.f_50259_);
    /**
     * Cached after the first successful lookup; a failed lookup leaves it null, so the call
     * returns false and the next call tries again.
     */
    private StructureTemplate template = null;

    public Ground1Feature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        if (dimensionType == Level.f_46430_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;

        if (this.template == null)
            this.template = (context.m_159774_().m_6018_()).m_8875_().m_74341_(new ResourceLocation("heb", "end_1x1_ground1"));
        // The roll after this check yields 1 to 1000000, never above the 1000000 limit, so it
        // never stops a call, though it still consumes one random value.
        if (this.template == null)
            return false;
        // Chance per call, out of 1000000
        if (context.m_159776_().nextInt(1000000) + 1 > 1000000)
            return false;
        boolean anyPlaced = false;
        // nextInt(1) is always 0, so there are exactly 16 attempts.
        int count = context.m_159776_().nextInt(1) + 16;
        for (int a = 0; a < count; a++) {
            int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
            int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
            // Uses the world-surface heightmap where the other ground features in this package use
            // the ocean-floor one; one step down then gives the topmost block.
            int y = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
            y--;
            // Only place on top of one of the base blocks
            if (!this.base_blocks.contains((context.m_159774_().m_8055_(new BlockPos(x, y, z))).m_60734_()))
                continue;
            if (this.template.m_74536_(context.m_159774_(), new BlockPos(x + 0, y + 0, z + 0), new BlockPos(x + 0, y + 0, z + 0), new StructurePlaceSettings()
                    .m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
                    context.m_159776_(), 2))
                anyPlaced = true;
        }
        // False when none of the 16 columns had the base block on top or every placement failed.
        return anyPlaced;
    }
}
