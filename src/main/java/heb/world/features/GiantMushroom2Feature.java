/*
 * Places one or two copies of the structure template heb:end3_21x48_biggestmushroom2 at random
 * columns near the context position. A column qualifies only if its top block is in base_blocks.
 * The placement method returns false at once unless the level's dimension key is Level.f_46430_.
 * It then fetches the template into the instance field, rolls a 20% chance, and tries each column
 * with a random mirror and rotation. It returns true if at least one template placement reported
 * success.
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

public class GiantMushroom2Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Single shared instance; because template is an instance field, every use of FEATURE shares
	 * one cached template.
	 */
	public final static GiantMushroom2Feature FEATURE = (GiantMushroom2Feature) new GiantMushroom2Feature().setRegistryName("heb:giant_mushroom_2");
	/**
	 * Built from FEATURE, so it must stay declared after it; in the reverse order the static
	 * initialiser would call m_65815_ on a still-null FEATURE and throw.
	 */
	public final static ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * These ids carry no namespace, so ResourceLocation resolves them to the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_highlands"));
	/**
	 * A column qualifies only when the block under its heightmap top is one of these.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);

	/**
	 * Stays null until the first call in the right dimension; if the lookup yields null, the
	 * method returns false and retries the lookup on the next call.
	 */
	private StructureTemplate template = null;

	public GiantMushroom2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		// The key is compared by identity against Level.f_46430_; any other dimension returns
		// false before the template or the random source is touched.
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "end3_21x48_biggestmushroom2"));
		if (template == null)
			return false;
		// nextInt(1000000) + 1 ranges from 1 to 1,000,000, and 200,000 of those values pass,
		// giving a 20% chance per call.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 200000) {
			boolean anyPlaced = false;
			// One or two attempts; a column that fails the base check still uses up an attempt.
			int count = context.m_159776_().nextInt(2) + 1;
			for (int a = 0; a < count; a++) {
				// Each draw adds an offset of 0 to 15 to the context position; BlockPos(i, j, k)
				// below makes i the x and k the z coordinate.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// The heightmap gives the y just above the topmost counted block, so stepping down
				// one lands on that block itself.
				j -= 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The origin sits 5 below the base block, so a base at y 70 gives origin y 65
					// and buries the template's lowest layers; x and z are left as drawn.
					BlockPos spawnTo = new BlockPos(i + 0, j - 5, k + 0);
					// Mirror and rotation are taken from all of their enum values.
					// The value 2 is passed straight through as the update flag.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)])
									.m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// False when every attempt failed the base check or its placement call returned false.
			return anyPlaced;
		}
		return false;
	}
}
