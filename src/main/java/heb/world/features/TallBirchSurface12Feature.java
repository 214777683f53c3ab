/*
 * Places the "tallbirch3x3x9_tfallenbush" template once or twice at random ground spots near the
 * context origin. The override returns false unless the level key is Level.f_46428_. It caches the
 * template after its first successful load, then rolls a chance for the call. Each attempt samples
 * a column, requires a base_blocks block just under the heightmap height, and places the template
 * with its corner shifted so it lands around the sampled column; the result is true when any
 * attempt succeeded.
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

public class TallBirchSurface12Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Shared instance, so the cached template is loaded once for all calls through it.
	 */
	public static final TallBirchSurface12Feature FEATURE = (TallBirchSurface12Feature) new TallBirchSurface12Feature().setRegistryName("heb:tall_birch_surface_12");
	/**
	 * Depends on FEATURE being assigned first; static fields initialise in the order written.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Names without a namespace argument take the default namespace, not "heb".
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"), new ResourceLocation("tall_birch_forest"));
	/**
	 * A spot qualifies only when the block under the heightmap height is in this list.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Lazily filled; a null result from the load leaves it null for a retry on the next call.
	 */
	private StructureTemplate template = null;

	public TallBirchSurface12Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Other keys return false before any template load or random draw.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		// load the structure template once and reuse it
		if (this.template == null) {
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch3x3x9_tfallenbush"));
		}
		// No template means nothing to place.
		if (this.template == null)
			return false;
		// chance out of 1,000,000 that this chunk gets any placements
		if (context.m_159776_().nextInt(1000000) + 1 <= 400000) {
			boolean anyPlaced = false;
			// nextInt(2) + 1 gives one or two attempts.
			int count = context.m_159776_().nextInt(2) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				// Each attempt draws fresh 0..15 offsets for i and k.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// step down to the ground block under the heightmap position
				j -= 1;
				// Columns topped by any other block are skipped.
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The corner moves 1 back on the first axis and 4 on the third, so for a
					// sampled (100, 40) the corner is (99, j + 1, 36). j + 1 lifts it onto the
					// checked block.
					BlockPos spawnTo = new BlockPos(i - 1, j + 1, k - 4);
					// No mirror or rotation is applied, so the offsets above match the template as
					// stored. The shared random source also feeds the settings, which shifts the
					// rolls of later attempts.
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_)
									.m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// True if either attempt placed the template.
			return anyPlaced;
		}
		// Chance roll failed; nothing was tried.
		return false;
	}
}
