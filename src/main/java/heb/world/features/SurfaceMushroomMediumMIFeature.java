/*
 * Scatters a stored structure template over the ground of a chunk-sized area during world
 * generation, only in the level whose key is Level.f_46428_. The single instance held in FEATURE
 * loads the template "heb:mushroomislands5x9_mushroom" into its template field on first use and
 * reuses it on later calls. Each call rolls a one-in-five chance, then tries one to three random
 * columns. It places the template wherever the top block of a column is one of base_blocks.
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

public class SurfaceMushroomMediumMIFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Static fields initialise in textual order, so FEATURE must stay above CONFIGURED_FEATURE,
	 * which reads it.
	 */
	public final static SurfaceMushroomMediumMIFeature FEATURE = (SurfaceMushroomMediumMIFeature) new SurfaceMushroomMediumMIFeature().setRegistryName("heb:surface_mushroom_medium_mi");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	/**
	 * Names written without a namespace resolve to the default "minecraft" namespace of
	 * ResourceLocation.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mushroom_fields"), new ResourceLocation("dark_forest"), new ResourceLocation("dark_forest_hills"),
			new ResourceLocation("mushroom_field_shore"));

	private final List<Block> base_blocks = List.of(Blocks.f_50195_, Blocks.f_50440_);

	/**
	 * Cached on the shared instance across calls; null until a lookup succeeds.
	 */
	private StructureTemplate template = null;

	public SurfaceMushroomMediumMIFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// The keys are compared by reference, so any other level returns false before the template
		// is touched.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;

		if (template == null) {
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mushroomislands5x9_mushroom"));
		}
		// A failed lookup leaves the field null, so the next call runs the lookup again.
		if (template == null)
			return false;

		// nextInt(1000000) + 1 yields 1 to 1000000, so rolls up to 200000 pass: a 20 percent
		// chance per call.
		if (context.m_159776_().nextInt(1000000 - 1 + 1) + 1 <= 200000) {
			boolean anyPlaced = false;

			// nextInt(3) + 1 yields 1, 2 or 3 placement attempts.
			int count = context.m_159776_().nextInt((3 - 1) + 1) + 1;
			for (int i = 0; i < count; i++) {
				// Adding nextInt(16) to the origin picks one of the offsets 0 to 15 on each axis.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap gives the first y above the surface, so subtracting one lands on
				// the top block itself.
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The corner sits one block above the ground and two blocks back on x and z; a
					// column at x 10, z 7 places from x 8, z 5.
					BlockPos spawnTo = new BlockPos(x - 2, y + 1, z - 2);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							(new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// True if at least one attempt placed the template; columns on other blocks are
			// skipped without effect.
			return anyPlaced;
		}
		return false;
	}
}
