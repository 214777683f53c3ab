/*
 * Places a second giant birch tree template from the "heb" namespace at up to four random columns
 * near the placement origin during world generation. The placement method needs the level's
 * dimension key to equal Level.f_46428_ and a template that loads, and keeps that template in a
 * field for later calls. About one call in five then picks 1 to 4 columns within the 16 by 16
 * square at the origin, keeps each whose block one below the OCEAN_FLOOR_WG height is in
 * base_blocks, and places the template centred on it. It returns true if any placement succeeded.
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

public class GiantBirchTree2Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * CONFIGURED_FEATURE reads this instance, so it has to be declared and initialised first.
	 */
	public static final GiantBirchTree2Feature FEATURE = (GiantBirchTree2Feature) (new GiantBirchTree2Feature()).setRegistryName("heb:giant_birch_tree_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Without a namespace, each id lands in the default minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"), new ResourceLocation("tall_birch_forest"));
	/**
	 * A single accepted ground block type; other ground leaves the attempt without a placement.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Set on the first successful load and shared by later calls; a null result keeps it null so
	 * loading is tried again next call.
	 */
	private StructureTemplate template = null;
	public GiantBirchTree2Feature() {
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
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch13x25_birchtree2"));
		if (template == null)
			return false;
		// The roll lies in 1..1000000 and up to 200000 passes, so about 20% of calls try to place
		// trees.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 200000) {
			boolean anyPlaced = false;
			// Between 1 and 4 attempts per call.
			int count = context.m_159776_().nextInt(4) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// Drop one below the heightmap value to test the ground block itself.
				j = j - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// centre the 13-wide template on the chosen column
					BlockPos spawnTo = new BlockPos(i - 6, j + 0, k - 6);
					// The base y equals the ground block's y, so the template's lowest layer
					// occupies that level; a column at x 40 with the corner at x 34 covers 34..46,
					// six blocks each side.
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
