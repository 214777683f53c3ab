/*
 * Places the structure template "heb:swamp1x1_leavescarpet" on random spots near the context
 * origin. The method stops with false unless the level's dimension key is Level.f_46428_ and the
 * template lookup succeeds; a successful lookup is then reused. It then makes 2 to 16 attempts. In
 * each one it reads the block under the OCEAN_FLOOR_WG height and stamps the template directly
 * above that block when the block is in base_blocks. It reports whether at least one attempt
 * succeeded.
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

public class Surface1x1block9Feature extends Feature<NoneFeatureConfiguration> {
	public Surface1x1block9Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	/**
	 * Static initializers run in order, so FEATURE exists before CONFIGURED_FEATURE calls a method
	 * on it.
	 */
	public static final Surface1x1block9Feature FEATURE = (Surface1x1block9Feature)new Surface1x1block9Feature().setRegistryName("heb:surface_1x_1block_9");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("swamp"), new ResourceLocation("swamp_hills"));
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50493_);

	/**
	 * Shared by all calls on this instance and set only when a lookup returns non-null.
	 */
	private StructureTemplate template = null;
	
	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_) {
			dimensionCriteria = true;
		}
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "swamp1x1_leavescarpet"));
		if (template == null)
			return false;
		// The gate covers all 1000000 outcomes of the draw, so it never skips a call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// nextInt(15) + 2 gives 2 to 16 tries.
			int count = context.m_159776_().nextInt(15) + 2;
			for (int a = 0; a < count; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// Under water this heightmap gives the floor rather than the water surface, so the
				// template lands on the bottom.
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				j = j - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The zero offsets put the template at the heightmap height itself, one block
					// above the block just checked.
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// If no stamp reported success, including when every column failed the base_blocks
			// test, the result is false.
			return anyPlaced;
		} else {
			return false;
		}
	}
	
}
