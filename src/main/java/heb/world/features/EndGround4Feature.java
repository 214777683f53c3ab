/*
 * Places a template with its origin on the top block at sixteen random columns of a 16 by 16
 * square. It runs only in the level whose key equals Level.f_46430_, and only where that top
 * block, read from the WORLD_SURFACE_WG heightmap, is in base_blocks. The template is found by
 * name on first use and kept in the instance, so later calls through FEATURE skip the lookup. The
 * result is true when at least one placement call returned true.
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

public class EndGround4Feature extends Feature<NoneFeatureConfiguration> {

	/**
	 * Must be initialized before CONFIGURED_FEATURE, which is derived from it.
	 */
	public static final EndGround4Feature FEATURE = (EndGround4Feature) new EndGround4Feature().setRegistryName("heb:end_ground_4");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Four biome ids, each in the default minecraft namespace because no namespace is given.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("small_end_islands"), new ResourceLocation("end_midlands"), new ResourceLocation("end_highlands"), new ResourceLocation("end_barrens"));
	/**
	 * The base check accepts only this one block.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);
	/**
	 * Set on the first successful lookup. While it is null, each call looks the template up again.
	 */
	private StructureTemplate template = null;

	public EndGround4Feature() {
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
		if (this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end_1x1_ground4"));
		// Exits before any random draw when the template cannot be found.
		if (this.template == null)
			return false;
		// Always true: the roll is 1 to 1000000 and the bound is 1000000.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// nextInt(1) returns 0, so there are always 16 attempts.
			int count = context.m_159776_().nextInt(1) + 16;
			for (int attempt = 0; attempt < count; attempt++) {
				// x and z each get an offset of 0 to 15 from the context origin. Repeated columns
				// are possible.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// A height of 60 here means the top non-air block is at Y 59 after the decrement.
				int j = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, i, k);
				j--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The origin equals the checked block, so the template overlays the surface
					// instead of resting on it.
					BlockPos spawnTo = new BlockPos(i + 0, j + 0, k + 0);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// Any single true placement makes the whole call report true.
			return anyPlaced;
		}
		return false;
	}

}
