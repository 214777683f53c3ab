/*
 * Spreads the heb structure template "tallbirch1x2_flower2" over surface blocks during world
 * generation, on about 10% of calls. Levels whose key is not Level.f_46428_ are refused, and the
 * template is looked up once and cached in a field. When the roll passes, 1 to 10 attempts each
 * choose a column offset 0 to 15 in x and z from the context origin and take its top from the
 * OCEAN_FLOOR_WG heightmap. A copy is placed only where the block underneath is in base_blocks,
 * and the method returns whether any copy was placed.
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

public class TallBirchSurface8Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Built once as the class loads; all calls through this instance share its template cache.
	 */
	public static final TallBirchSurface8Feature FEATURE = (TallBirchSurface8Feature) new TallBirchSurface8Feature().setRegistryName("heb:tall_birch_surface_8");
	/**
	 * Kept after FEATURE because static fields are assigned in order and FEATURE is still null on
	 * any line above it.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"),
			new ResourceLocation("tall_birch_forest"));
	/**
	 * Immutable one-block list checked against the block just beneath each chosen spot.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Assigned lazily; a null lookup leaves it null, and the next call looks the template up
	 * again.
	 */
	private StructureTemplate template = null;

	public TallBirchSurface8Feature() {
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
		// Skipped once a lookup has succeeded, so the template is fetched at most once through
		// this instance.
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch1x2_flower2"));
		if (template == null)
			return false;
		// Passes when the drawn value plus 1 is between 1 and 100000, a one-in-ten chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			{
				boolean anyPlaced = false;
				// Draws 0 to 9, giving 1 to 10 attempts, possibly on the same column more than
				// once.
				int count = context.m_159776_().nextInt(10) + 1;
				for (int i = 0; i < count; i++) {
					int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
					int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
					int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
					// Targets the block below the heightmap height, so the base check sees the
					// ground the template would rest on.
					y = y - 1;
					if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
						BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
						// Fixed settings: no mirror or rotation, BlockIgnoreProcessor.f_74048_
						// applied, and the context's random source used throughout.
						if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
								new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_)
										.m_74392_(false),
								context.m_159776_(), 2)) {
							anyPlaced = true;
						}
					}
				}
				// False whenever no attempt placed the template.
				return anyPlaced;
			}
		}
		return false;
	}
}
