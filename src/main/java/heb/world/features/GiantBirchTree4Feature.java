/*
 * Places a stored structure template at random columns in the area handed to the feature, but only
 * when the level's dimension key is Level.f_46428_. The placement method checks the dimension,
 * fetches and caches the template, rolls a 10% chance, and then tries one to four columns. At each
 * column it places the template only where the block under the reported surface is in base_blocks.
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

public class GiantBirchTree4Feature extends Feature<NoneFeatureConfiguration> {
    public static final GiantBirchTree4Feature FEATURE = (GiantBirchTree4Feature) new GiantBirchTree4Feature().setRegistryName("heb:giant_birch_tree_4");
    /**
     * Static fields are set up in textual order, so FEATURE must stay above this line or m_65815_
     * would be called on null.
     */
    public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
    /**
     * ResourceLocation values built without a namespace use the default minecraft namespace.
     */
    public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"), new ResourceLocation("tall_birch_forest"));
    /**
     * Ground is accepted by membership in this one-element list, so adding blocks widens where the
     * template can land.
     */
    private final List<Block> base_blocks = List.of(Blocks.f_50440_);
    /**
     * Filled in by the first call that passes the dimension check and then reused by every later
     * call on this instance; if the lookup returns null it stays null and is fetched again next
     * time.
     */
    private StructureTemplate template = null;

    public GiantBirchTree4Feature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean dimensionCriteria = false;
        ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
        // The dimension key is compared by identity; any other dimension returns false before the
        // template lookup runs.
        if (dimensionType == Level.f_46428_)
            dimensionCriteria = true;
        if (!dimensionCriteria)
            return false;
        if (this.template == null)
            this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch13x25_birchtree4"));
        if (this.template == null)
            return false;
        // nextInt(1000000)+1 runs from 1 to 1000000, and 100000 of those values pass, so each call
        // has a 10% chance.
        if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
            boolean anyPlaced = false;
            // count is drawn once before the loop: nextInt(4)+1 gives 1 to 4 attempts.
            for (int a = 0, count = context.m_159776_().nextInt(4) + 1; a < count; a++) {
                // x and z each land 0 to 15 blocks past the origin read through m_159777_, so
                // every attempt stays inside one 16x16 square.
                int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
                int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
                int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
                // The base check reads one block below the reported OCEAN_FLOOR_WG height; a
                // height of 70 checks y 69.
                j--;
                if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
                    // With i=100, j=69 and k=200 the corner is (94, 69, 194), so the template
                    // starts at the base block's own layer, shifted 6 toward negative x and z.
                    BlockPos spawnTo = new BlockPos(i - 6, j + 0, k - 6);
                    // Mirror and rotation are fixed at NONE, so every copy has the same
                    // orientation, and the corner is passed as both position arguments.
                    if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
                            new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_)
                                    .m_74392_(false),
                            context.m_159776_(), 2))
                        anyPlaced = true;
                }
            }
            // True if at least one m_74536_ call returned true; rejected ground and failed
            // placements never set it.
            return anyPlaced;
        }
        return false;
    }
}
