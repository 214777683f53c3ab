/*
 * Places a small template at up to 16 random surface spots in a 16 by 16 area, only in the level
 * whose key is Level.f_46428_. The template is looked up once and cached in a field of the shared
 * FEATURE instance. An attempt goes ahead only when the block just under the OCEAN_FLOOR_WG height
 * is one of the four in base_blocks. Each placement gets a random mirror and rotation, and the
 * call returns true if any attempt placed the template.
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

public class IceGroundMT2Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * FEATURE is declared before CONFIGURED_FEATURE because static initializers run top to bottom,
	 * and CONFIGURED_FEATURE calls m_65815_ on FEATURE.
	 */
	public static final IceGroundMT2Feature FEATURE = (IceGroundMT2Feature) new IceGroundMT2Feature().setRegistryName("heb:ice_ground_mt_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Each single-argument ResourceLocation here takes the default minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mountains"), new ResourceLocation("snowy_mountains"), new ResourceLocation("mountain_edge"));
	/**
	 * A column qualifies only if the block under its height equals one of these four.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50069_, Blocks.f_50440_, Blocks.f_50125_, Blocks.f_50127_);

	private StructureTemplate template = null;

	public IceGroundMT2Feature() {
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
		// If the lookup returns null, this call returns false and the next call repeats the
		// lookup.
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mountains1x1_ice2"));
		if (template == null)
			return false;
		// nextInt(1000000) + 1 is at most 1000000, so this branch runs on every call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// count ranges from 1 to 16; a draw of 0 still gives one attempt.
			int count = context.m_159776_().nextInt(16) + 1;
			for (int i = 0; i < count; i++) {
				// Both coordinates land 0 to 15 blocks past the context origin, so an origin x of
				// 48 yields x from 48 to 63.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The block one below the heightmap value is tested, and spawnTo is that same
				// block.
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
					// Mirror is drawn from enum indices 0 to 2 and rotation from indices 0 to 3.
					// Each attempt draws its own pair.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)])
									.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74046_).m_74392_(false),
							context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
