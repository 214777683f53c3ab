/*
 * Places a flower template on surface columns of a 16-by-16 area during world generation, in one
 * dimension only. The placement method checks the level's dimension key and loads the template the
 * first time it runs, keeping it in the template field. It then rolls a 30% chance and makes 2 to
 * 16 attempts. Each attempt places the template directly on a random column whose surface block is
 * in base_blocks.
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

public class RoseSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	public final static RoseSurfaceFeature FEATURE = (RoseSurfaceFeature) new RoseSurfaceFeature().setRegistryName("heb:rose_surface");
	/**
	 * Must follow FEATURE, because static initialisation runs top to bottom and this line reads
	 * FEATURE.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Single biome id in the default minecraft namespace.
	 */
	public final static Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("flower_forest"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Cached template, loaded on the first call and shared by later calls; stays null while the
	 * lookup fails.
	 */
	private StructureTemplate template = null;

	public RoseSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		{
			boolean dimensionCriteria = false;
			ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
			// Exact reference comparison with the Level key; any other dimension returns false
			// before touching the template.
			if (dimensionType == Level.f_46428_)
				dimensionCriteria = true;
			if (!dimensionCriteria)
				return false;
		}
		if (this.template == null)
			this.template = (context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "flowers1x2_rose")));
		if (this.template == null)
			return false;
		// About a 30% chance: 300000 of the 1000000 possible values of nextInt(1000000) + 1 pass.
		if ((context.m_159776_().nextInt(1000000) + 1) <= (300000)) {
			boolean anyPlaced = false;
			// nextInt(15) + 2 ranges 2..16, so a passing roll always makes at least two attempts,
			// unlike the 1..16 used by the other surface features.
			int count = context.m_159776_().nextInt(15) + 2;
			for (int attempt = 0; attempt < count; attempt++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// Steps down from the heightmap value to the surface block itself.
				j = j - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The template origin sits on the sampled column, one block above the surface
					// block, with no centring shift.
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// False when every attempt hit a column outside base_blocks or the template call
			// reported failure.
			return anyPlaced;
		}
		return false;
	}
}
