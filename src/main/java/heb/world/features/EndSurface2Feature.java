/*
 * Places a stored template on the surface in every generation call, trying 16 sampled columns each
 * time. After the dimension check, the template is loaded once into the instance field and reused.
 * Each attempt picks a column within 16 blocks of the context origin on x and z, reads the
 * world-surface heightmap, and places the template above the top block when that block is in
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

public class EndSurface2Feature extends Feature<NoneFeatureConfiguration> {
	public static final EndSurface2Feature FEATURE = (EndSurface2Feature) new EndSurface2Feature().setRegistryName("heb:end_surface_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * With no namespace given, each id falls into the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("small_end_islands"),
			new ResourceLocation("end_midlands"), new ResourceLocation("end_highlands"), new ResourceLocation("end_barrens"));
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);
	private StructureTemplate template = null;
	public EndSurface2Feature() {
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
		// Loaded only while the field is null, so later calls reuse the same template.
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end_1x1_surface2"));
		if (template == null)
			return false;
		int x, y, z;
		// Every draw from 1 to 1000000 satisfies the comparison, so the chance gate never rejects.
		if (context.m_159776_().nextInt(1000000 - 1 + 1) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// count is always 16, since nextInt(1) returns 0.
			for (int a = 0, count = context.m_159776_().nextInt(1 - 1 + 1) + 16; a < count; a++) {
				x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				// Origin z plus 0 to 15; origin 16 with a draw of 4 gives z 20.
				z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				// WORLD_SURFACE_WG stops at any non-air block, so whatever lies on top, not only
				// ground, is what gets tested below.
				y = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The corner sits one block above the tested block with no sideways shift.
					BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE)
									.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// False only if all 16 attempts were skipped or their placements failed.
			return anyPlaced;
		}
		return false;
	}
}
