/*
 * Scatters copies of the heb structure template "tallbirch1x2_brownmushroom" on top of surface
 * blocks during world generation. The placement method first rejects any level whose key is not
 * Level.f_46428_, then looks the template up once and keeps it in a field for later calls. On a
 * 10% roll it tries 1 to 10 random columns, each offset 0 to 15 in x and z from the context
 * origin, and finds each column's top with the OCEAN_FLOOR_WG heightmap. It places the template in
 * a column only when the block beneath is in base_blocks, and returns true if any placement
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

public class TallBirchSurface3Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Shared instance built at class initialization, so the cached template is shared by every
	 * call that goes through it.
	 */
	public static final TallBirchSurface3Feature FEATURE = (TallBirchSurface3Feature) new TallBirchSurface3Feature().setRegistryName("heb:tall_birch_surface_3");
	/**
	 * Must stay below FEATURE: static fields initialize in source order, so moving this line up
	 * would call m_65815_ on a still-null FEATURE.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Set.of gives an immutable set and throws at class load if the same id is listed twice.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"),
			new ResourceLocation("tall_birch_forest"));
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Stays null until a lookup finds the template; a null lookup result leaves it null, so the
	 * next call tries again.
	 */
	private StructureTemplate template = null;

	public TallBirchSurface3Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// A reference comparison, so only the exact key instance passes.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch1x2_brownmushroom"));
		if (template == null)
			return false;
		// The left side runs from 1 to 1000000 and is at most 100000 in 100000 of those cases, a
		// 10% chance per call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			{
				boolean anyPlaced = false;
				// Gives 1 to 10 attempts; each picks its column independently, so two attempts can
				// hit the same column.
				int count = context.m_159776_().nextInt(10) + 1;
				for (int i = 0; i < count; i++) {
					int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
					int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
					int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
					// Steps down to the block the template would rest on; spawnTo adds the 1 back,
					// so placement starts at the heightmap height.
					y = y - 1;
					if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
						BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
						// A false result leaves anyPlaced unchanged, and the loop moves on to the
						// next attempt.
						if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
								new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_)
										.m_74392_(false),
								context.m_159776_(), 2)) {
							anyPlaced = true;
						}
					}
				}
				// False when every attempt found a non-base block or failed to place.
				return anyPlaced;
			}
		}
		return false;
	}
}
