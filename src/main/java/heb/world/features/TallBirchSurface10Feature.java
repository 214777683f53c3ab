/*
 * Places copies of one structure template from the "heb" namespace at random ground spots in a
 * 16-by-16 square starting at the context origin. The override first rejects any level key other
 * than Level.f_46428_. It then loads the template into a cached field and rolls whether this call
 * places anything at all. Each attempt samples a column, checks the block just under the heightmap
 * height against base_blocks, and places the template there; the result is true when at least one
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

public class TallBirchSurface10Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * One instance is built when the class loads, so the cached template field is shared by every
	 * call made through it.
	 */
	public static final TallBirchSurface10Feature FEATURE = (TallBirchSurface10Feature) new TallBirchSurface10Feature().setRegistryName("heb:tall_birch_surface_10");
	/**
	 * Reads FEATURE, so it must stay below it: static fields initialise in textual order, and an
	 * earlier read would see null.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Both locations are built without a namespace argument, so they take the default namespace
	 * rather than "heb".
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"), new ResourceLocation("tall_birch_forest"));
	/**
	 * Blocks allowed directly under a placement spot; a column topped by any other block is
	 * skipped.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Stays null until a load succeeds, then is reused by every later call.
	 */
	private StructureTemplate template = null;

	public TallBirchSurface10Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// For any other key the method returns false before loading the template or drawing from
		// the random source.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		// load the structure template once and reuse it
		if (this.template == null) {
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch1x4_bamboo"));
		}
		// A null lookup makes this call return false, and the next call tries the load again
		// because the field is still null.
		if (this.template == null)
			return false;
		// chance out of 1,000,000 that this chunk gets any placements
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			boolean anyPlaced = false;
			// nextInt(10) + 1 gives 1 to 10 attempts; a roll of 0 means a single attempt.
			int count = context.m_159776_().nextInt(10) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				// Each attempt draws fresh offsets of 0..15 for i and k, so every attempt picks
				// its own column inside the square.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// step down to the ground block under the heightmap position
				j -= 1;
				// When the block at j is not in base_blocks, the attempt is dropped without any
				// retry.
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// j + 1 undoes the step down, so the template corner sits on top of the
					// checked block, right on the sampled column.
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					// Mirror.NONE and Rotation.NONE keep the template as stored. The same random
					// source feeds the settings and the call, so its use here shifts the rolls of
					// later attempts.
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_)
									.m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// One successful placement is enough for true, even if other attempts failed or were
			// skipped.
			return anyPlaced;
		}
		// Reached when the chance roll fails, with no attempt made.
		return false;
	}
}
