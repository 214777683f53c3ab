/*
 * Places the template heb:swamp1x1_campfire at one or two random columns of a 16-by-16 range
 * during world generation, in about half of calls. The placement method checks the level's
 * dimension key, caches the template in an instance field on first use and rolls the chance. Each
 * attempt then reads the OCEAN_FLOOR_WG heightmap value and tests the block one below it against
 * base_blocks. On a match it places the template on top of that block.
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

public class Surface1x1block2Feature extends Feature<NoneFeatureConfiguration> {

	public static final Surface1x1block2Feature FEATURE = (Surface1x1block2Feature) new Surface1x1block2Feature().setRegistryName("heb:surface_1x_1block_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("swamp"), new ResourceLocation("swamp_hills"));
	/**
	 * Only two blocks are accepted here. A column whose tested block is anything else gets no
	 * placement.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50493_);
	private StructureTemplate template = null;

	public Surface1x1block2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "swamp1x1_campfire"));
		if (template == null)
			return false;
		// The roll spans 1..1000000, so values up to 500000 pass, a 50% chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 500000) {
			boolean anyPlaced = false;
			// nextInt(2) gives 0 or 1, so one or two attempts are made.
			int count = context.m_159776_().nextInt(2) + 1;
			for (int a = 0; a < count; a++) {
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// y + 1 puts the template origin on top of the tested block rather than in it.
					// A heightmap value of 64 tests y 63 and places at y 64.
					BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
							.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// False both when no attempt passed the base check and when every placement call
			// returned false.
			return anyPlaced;
		}
		return false;
	}

}
