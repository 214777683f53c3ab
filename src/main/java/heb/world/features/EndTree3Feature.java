/*
 * Places the template stored under "end3_5x9_tree3" in the dimension whose key is the same object
 * as Level.f_46430_, standing on a block of the type listed in base_blocks. m_142674_ leaves early
 * when the dimension does not match or no template can be loaded, then passes a 20% roll before
 * trying a single random column in the 16 by 16 area whose smallest corner is the context
 * position. The template is cached in a field of the shared FEATURE instance and loaded on first
 * use.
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

public class EndTree3Feature extends Feature<NoneFeatureConfiguration> {
	public static final EndTree3Feature FEATURE = (EndTree3Feature) new EndTree3Feature().setRegistryName("heb:end_tree_3");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_highlands"));
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);
	/**
	 * A lookup that yields null keeps this null, so the next call repeats the lookup instead of
	 * caching a miss.
	 */
	private StructureTemplate template = null;

	public EndTree3Feature() {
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
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end3_5x9_tree3"));
		if (template == null)
			return false;
		// Values from 1 to 200000 pass out of 1 to 1000000, so 20% of calls go on to place.
		if (context.m_159776_().nextInt(1000000) + 1 <= 200000) {
			boolean anyPlaced = false;
			// _amount is always 1, because nextInt(1) returns only 0.
			for (int a = 0, _amount = context.m_159776_().nextInt(1) + 1; a < _amount; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// With a heightmap value of 80, the block tested is at y 79 and the template
				// starts at y 80.
				j--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The corner sits two blocks back on x and z; a column at x 10 gives x 8.
					BlockPos spawnTo = new BlockPos(i - 2, j + 1, k - 2);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE)
							.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// False when the ground block was not in base_blocks or the template call returned
			// false.
			return anyPlaced;
		}
		return false;
	}
}
