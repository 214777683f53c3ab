/*
 * Places copies of the structure template heb:spruce7x9_pinetreesmall on ground columns picked at
 * random near the position a placement call receives. A call goes on only in the dimension keyed
 * Level.f_46428_. It then fetches the template, caching it on the instance, and passes a 30% roll
 * before making 1 to 16 attempts. Each attempt reads the surface height, checks the block beneath
 * it against base_blocks, and on a match places the template one block higher. The result is true
 * when any placement reports success.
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

public class SpruceTreeSurfaceFeature extends Feature<NoneFeatureConfiguration> {
    public static final SpruceTreeSurfaceFeature FEATURE = (SpruceTreeSurfaceFeature) new SpruceTreeSurfaceFeature().setRegistryName("heb:spruce_tree_surface");
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    /**
     * Set.of rejects duplicate elements with IllegalArgumentException at class initialization, so
     * each of these biome names must stay distinct.
     */
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("taiga_mountains"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("snowy_taiga_hills"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("taiga"), new ResourceLocation("wooded_mountains"), new ResourceLocation("taiga_hills"), new ResourceLocation("snowy_taiga"), new ResourceLocation("giant_spruce_taiga_hills"));
    /**
     * Only one block is accepted here, so a column qualifies only when its ground block equals
     * this single entry.
     */
    private final List<Block> base_blocks = List.of(Blocks.f_50440_);
    /**
     * Set lazily by the first call that finds the template and then shared by all later calls. A
     * null lookup leaves it null, so the next call tries again.
     */
    private StructureTemplate template = null;

    public SpruceTreeSurfaceFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        // A reference comparison on the dimension key. A mismatch exits before the template lookup
        // or any random draw.
        if (dimensionType == Level.f_46428_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;
        if (this.template == null) {
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "spruce7x9_pinetreesmall"));
        }
        if (this.template == null)
            return false;
        // The draw plus one ranges over 1 to 1000000, and values up to 300000 pass, giving a 30%
        // chance per call.
        if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
            boolean anyPlaced = false;
            // nextInt(16) + 1 yields 1 to 16 attempts, so a call that passes the roll always makes
            // at least one attempt.
            for (int i = 0, count = context.m_159776_().nextInt(16) + 1; i < count; i++) {
                // The offsets 0 to 15 keep each chosen column within 16 blocks of the context
                // position on x and z, before the template shift below.
                int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
                int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
                int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                // The heightmap reports the first free position above the column, so the decrement
                // lands on the topmost ground block.
                y--;
                if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
                    // With heightmap 71 at (100, 40), the ground is at y 70 and the origin is (97,
                    // 71, 37). The template sits one block above the ground block and is shifted 3
                    // back on x and z.
                    BlockPos spawnTo = new BlockPos(x - 3, y + 1, z - 3);
                    // A failed placement leaves anyPlaced unchanged and the loop moves on, so one
                    // success anywhere in the loop makes the call return true.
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
