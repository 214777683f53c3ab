/*
 * Places a stored structure template on one sampled ground column in about a fifth of generation
 * calls. The placement method rejects every dimension key except Level.f_46430_, loads the
 * template once into the field template, rolls the chance, picks a column within 16 blocks of the
 * context origin on x and z, and places the template only when the top ground block there is in
 * base_blocks.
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

public class EndMushroom2Feature extends Feature<NoneFeatureConfiguration> {
	public static final EndMushroom2Feature FEATURE = (EndMushroom2Feature) new EndMushroom2Feature().setRegistryName("heb:end_mushroom_2");
	/**
	 * Dereferences FEATURE, so FEATURE must stay declared above this line; if the two were
	 * swapped, this initializer would see null.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_highlands"));
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);
	/**
	 * Loaded on first use and then reused by later calls; while the lookup yields null, each call
	 * returns false and tries the lookup again.
	 */
	private StructureTemplate template = null;
	public EndMushroom2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end3_13x25_mushroom2"));
		if (template == null)
			return false;
		int x, y, z;
		// nextInt(1000000) + 1 spans 1 to 1000000 and at most 200000 values pass, so about 20% of
		// calls go on.
		if (context.m_159776_().nextInt(1000000 - 1 + 1) + 1 <= 200000) {
			boolean anyPlaced = false;
			// nextInt(1) is always 0, so count is 1 and there is a single attempt.
			for (int a = 0, count = context.m_159776_().nextInt(1 - 1 + 1) + 1; a < count; a++) {
				x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap gives the y just above the highest counted block, so minus 1 is
				// that block, the one checked against base_blocks.
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The corner goes 6 blocks toward negative x and z and one above the ground
					// block; ground at y 60 gives a corner at y 61.
					BlockPos spawnTo = new BlockPos(x - 6, y + 1, z - 6);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE)
									.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
