/*
 * Scatters copies of the structure template heb:plains-1x-1_rock2 over ground columns picked at
 * random near the position a placement call receives. A call continues only when the level's
 * dimension key is Level.f_46428_ and the template, cached on the instance after its first lookup,
 * is present. A 30% roll then decides whether the call makes 1 to 16 attempts. Each attempt checks
 * the block just below the surface against base_blocks and places the template with its origin at
 * that block. The call reports true if any placement succeeded.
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

public class StoneGroundFeature extends Feature<NoneFeatureConfiguration> {
    public static final StoneGroundFeature FEATURE = (StoneGroundFeature) new StoneGroundFeature().setRegistryName("heb:stone_ground");
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    /**
     * These seventeen names are distinct. Set.of throws IllegalArgumentException on a duplicate,
     * so adding an existing name again would break class initialization.
     */
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("snowy_taiga_mountains"), new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("taiga_mountains"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("taiga"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("taiga_hills"), new ResourceLocation("birch_forest_hills"), new ResourceLocation("snowy_taiga"), new ResourceLocation("giant_spruce_taiga_hills"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("snowy_taiga_hills"), new ResourceLocation("plains"));
    /**
     * The block under a column must equal one of these two entries, or the attempt is dropped.
     */
    private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
    /**
     * Cached template, filled by the first call whose lookup succeeds and reused by later calls. A
     * null result keeps it null, so each following call looks it up again.
     */
    private StructureTemplate template = null;

    public StoneGroundFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        // The keys are compared by reference. Any other dimension makes the call return false with
        // no template lookup and no random draw.
        if (dimensionType == Level.f_46428_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;
        if (this.template == null) {
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains-1x-1_rock2"));
        }
        // Without a template nothing can be placed, so the call gives up before drawing from the
        // random source.
        if (this.template == null)
            return false;
        // Draws from 1 to 1000000 pass when at most 300000, so 30% of calls go on to the attempts.
        if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
            boolean anyPlaced = false;
            // nextInt(16) + 1 gives between 1 and 16 attempts.
            for (int i = 0, count = context.m_159776_().nextInt(16) + 1; i < count; i++) {
                int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
                int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
                int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                // The heightmap value is one above the top ground block, so decrementing makes y
                // the ground block compared with base_blocks.
                y--;
                if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
                    // There is no offset, so the template origin is the ground block itself:
                    // heightmap 65 at (100, 40) gives origin (100, 64, 40).
                    BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
                    // A new settings object is built for each attempt with no mirroring and no
                    // rotation, so every copy keeps the template's stored orientation.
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
            // True when at least one attempt placed the template. False when every attempt was
            // skipped or failed.
            return anyPlaced;
        }
        return false;
    }
}
