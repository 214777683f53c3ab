/*
 * Places a tall fern-like structure template from the "heb" namespace on random columns of a 16 by
 * 16 area starting at the placement origin while terrain is generated. The placement method stops
 * with false unless the level's dimension key equals Level.f_46428_ and the template can be
 * loaded; the loaded template is kept in a field for later calls. About seven in ten calls then
 * make 2 to 16 attempts, each testing the block one below the OCEAN_FLOOR_WG height against
 * base_blocks and placing the template one block above it. The result is true if any attempt's
 * placement succeeded.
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

public class FernTallSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Shared instance with its registry name; it must be initialised before CONFIGURED_FEATURE,
	 * which is derived from it.
	 */
	public static final FernTallSurfaceFeature FEATURE = (FernTallSurfaceFeature) (new FernTallSurfaceFeature()).setRegistryName("heb:fern_tall_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Ids given without a namespace land in the default minecraft namespace; this list is wider
	 * than the one for the short fern and adds the taiga variants.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("snowy_taiga_mountains"), new ResourceLocation("mushroom_fields"), new ResourceLocation("forest"),
			new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"),
			new ResourceLocation("taiga_mountains"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("taiga"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"),
			new ResourceLocation("taiga_hills"), new ResourceLocation("birch_forest_hills"), new ResourceLocation("snowy_taiga"), new ResourceLocation("giant_spruce_taiga_hills"),
			new ResourceLocation("giant_tree_taiga"), new ResourceLocation("snowy_taiga_hills"), new ResourceLocation("dark_forest"), new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills"),
			new ResourceLocation("mushroom_field_shore"));
	/**
	 * Compared by block type against the block at the tested position, so only these types can
	 * carry the template.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_, Blocks.f_50195_);
	/**
	 * Loaded lazily on the first call and shared by all later calls on this instance; a null load
	 * leaves it null so the load is retried next time.
	 */
	private StructureTemplate template = null;
	public FernTallSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains1x2_fern"));
		if (template == null)
			return false;
		// The roll lies in 1..1000000 and values up to 700000 pass, so about 70% of calls try
		// placement and the rest return false.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 700000) {
			boolean anyPlaced = false;
			// Between 2 and 16 attempts: nextInt(15) yields 0..14, plus 2.
			int count = context.m_159776_().nextInt(15) + 2;
			for (int attempt = 0; attempt < count; attempt++) {
				// x and z are each offset 0..15 from the origin, keeping candidates inside the
				// 16-block square that starts there.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// Move down to the ground block under the first free position reported by the
				// heightmap.
				j = j - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					// The same position is passed twice and neither mirror nor rotation is
					// applied, so the template keeps its stored orientation; the context's random
					// source feeds both the settings and the call.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
