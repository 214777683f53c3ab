/*
 * Stamps a structure template onto 16 random columns of a generation area whose topmost block
 * matches the listed base block, in one dimension only. The placement method rejects other level
 * keys, loads the template once and keeps it, and consumes a chance roll. For each column it then
 * reads the ocean-floor heightmap, steps down to the surface block and places the template there
 * if the block matches.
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

public class GroundGrassBlockMushroomFeature extends Feature<NoneFeatureConfiguration> {
    public static final GroundGrassBlockMushroomFeature FEATURE = (GroundGrassBlockMushroomFeature)new GroundGrassBlockMushroomFeature().setRegistryName("heb:ground_grass_block_mushroom");
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    /**
     * Two biome names in the default namespace; the class itself never reads this set.
     */
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mushroom_fields"), new ResourceLocation("mushroom_field_shore"));
    private final List<Block> base_blocks = List.of(Blocks.f_50195_);
    /**
     * Shared by every call on FEATURE; set on the first successful lookup, and left null and
     * retried next time if the lookup finds nothing.
     */
    private StructureTemplate template = null;

    public GroundGrassBlockMushroomFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        // The key is compared by identity, so only that exact level key passes.
        if (dimensionType == Level.f_46428_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;

        if (this.template == null)
            this.template = (context.m_159774_().m_6018_()).m_8875_().m_74341_(new ResourceLocation("heb", "mushroomislands_1x1_grassblock2"));
        // The chance test below can never fail: 1 to 1000000 is never above 1000000, so every call
        // that reaches it goes on to the loop.
        if (this.template == null)
            return false;
        // Chance per call, out of 1000000
        if (context.m_159776_().nextInt(1000000) + 1 > 1000000)
            return false;
        boolean anyPlaced = false;
        // Always 16, since nextInt(1) only returns 0.
        int count = context.m_159776_().nextInt(1) + 16;
        for (int a = 0; a < count; a++) {
            // x and z each draw 0 to 15, so every attempt stays inside the 16 by 16 area at the
            // origin; the same column may be drawn twice.
            int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
            int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
            int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
            y--;
            // Only place on top of one of the base blocks
            if (!this.base_blocks.contains((context.m_159774_().m_8055_(new BlockPos(x, y, z))).m_60734_()))
                continue;
            if (this.template.m_74536_(context.m_159774_(), new BlockPos(x + 0, y + 0, z + 0), new BlockPos(x + 0, y + 0, z + 0), new StructurePlaceSettings()
                    .m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
                    context.m_159776_(), 2))
                anyPlaced = true;
        }
        return anyPlaced;
    }
}
