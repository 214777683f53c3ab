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

/**
 * Same placement as the "2" cactus with a different template and biome set. It makes one attempt
 * on a 10% roll and places the corner at (x-2, surface+1, z-2).
 */
public class DesertCactus3SurfaceFeature extends Feature<NoneFeatureConfiguration> {
	// Feature.
	public static final DesertCactus3SurfaceFeature FEATURE = (DesertCactus3SurfaceFeature) new DesertCactus3SurfaceFeature().setRegistryName("heb:desert_cactus_3_surface");

	// Configured Feature.
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	// Biomes where it can generate.
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(
				new ResourceLocation("badlands"),
				new ResourceLocation("desert_hills"),
				new ResourceLocation("modified_badlands_plateau"),
				new ResourceLocation("badlands_plateau"),
				new ResourceLocation("desert_lakes"),
				new ResourceLocation("wooded_badlands_plateau"),
				new ResourceLocation("desert"),
				new ResourceLocation("eroded_badlands")
	);

	// Where it can spawn.
	private final List<Block> base_blocks = List.of(
				Blocks.f_49992_,
				Blocks.f_49993_,
				Blocks.f_50546_
	);

	// The structure template, loaded on first placement.
	private StructureTemplate template = null;

	// Simple constructor to make a new feature.
	public DesertCactus3SurfaceFeature() {
		// The feature takes no configuration, so the codec passed here only has to accept the
		// empty config.
		super(NoneFeatureConfiguration.f_67815_);
	}

	// Place the structure.
	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		// The dimensional criteria for the structure to spawn.
		boolean dimensionCriteria = false;

		// Check which dimension it is being created at.
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();

		// The Overworld.
		if (dimensionType == Level.f_46428_) {
			// Only this one level key passes. Every other dimension returns false before the
			// template is loaded or any random number is drawn.
			dimensionCriteria = true;
		}

		// Stop if the dimension criteria is not met.
		if (!dimensionCriteria) {
			return false;
		}

		// The template is looked up once and cached in the field. If the lookup yields null, the
		// field stays null and the lookup is tried again on the next call.
		if (template == null) {
			// Load the structure template from a *.nbt file.
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "desert5x5_cactusbig3"));
		}

		// We can't continue on if the template is null!
		if (template == null) {
			// Returning false here draws no random numbers, so a missing template changes nothing
			// else in the generation.
			return false;
		}

		// Spawn at a chance of 10%.
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			// We'll say that we didn't generate anything yet...
			boolean anyPlaced = false;

			// Get a number between 1 and 1.
			int count = context.m_159776_().nextInt(1) + 1;

			// Go through a loop creating structures.
			for(int a = 0; a < count; a++) {
				// Generate coordinates for our structure. It is just a simple addition.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				// x and z are each origin plus 0..15. For example, an origin (32, z 48) with draws
				// of 3 and 15 gives the column (35, 63) and a corner at (33, 61).
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// The worldgen ocean-floor heightmap ignores water, so a column under water still
				// gives the ground beneath it.
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// The heightmap value is one above the ground. Stepping down one reads the top
				// solid block, which must be in base_blocks before anything is placed.
				j--;

				// Make sure the spawn blocks are valid.
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The location where our structure will spawn.
					BlockPos spawnTo = new BlockPos(i-2, j+1, k-2);

					// Place our structure in the world.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
								new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
								context.m_159776_(), 2)) {
						// Great, all is going well!
						anyPlaced = true;
					}
				}
			}

			// All done!
			return anyPlaced;
		}
		// We didn't generate, oops.
		return false;
	}
}
