/*
 * Places the heb structure template "tallbirch1x2_bush" in 1 or 2 random columns near the context
 * origin during world generation. Levels whose key is not Level.f_46428_ are rejected first, then
 * the template is fetched once and reused from a field. Each column's x and z are the origin plus
 * 0 to 15, and its surface comes from the OCEAN_FLOOR_WG heightmap. A copy goes down only where
 * the block below that height is in base_blocks. The result is true if at least one copy was
 * placed.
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

public class TallBirchSurface4Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Created once when the class loads; its template field therefore acts as a cache shared by
	 * all calls that use this instance.
	 */
	public static final TallBirchSurface4Feature FEATURE = (TallBirchSurface4Feature) new TallBirchSurface4Feature().setRegistryName("heb:tall_birch_surface_4");
	/**
	 * Relies on FEATURE being assigned first, which holds only while this line stays below it.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"),
			new ResourceLocation("tall_birch_forest"));
	/**
	 * Immutable single-entry list; a column whose top block is anything else is skipped.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Filled lazily by the placement method; remains null while the lookup keeps returning null.
	 */
	private StructureTemplate template = null;

	public TallBirchSurface4Feature() {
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
		// The lookup runs only while the field is null, so a template found once is never fetched
		// again through this instance.
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch1x2_bush"));
		if (template == null)
			return false;
		// The right bound equals the largest value the left side can take, so this test passes on
		// every call, though it still draws one number from the random source.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			{
				boolean anyPlaced = false;
				// nextInt(2) is 0 or 1, giving 1 or 2 placement attempts.
				int count = context.m_159776_().nextInt(2) + 1;
				for (int i = 0; i < count; i++) {
					int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
					int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
					int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
					// The check below looks one block under the heightmap height, and spawnTo puts
					// the template back at that height.
					y = y - 1;
					if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
						BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
						// Mirror and rotation are fixed to none, BlockIgnoreProcessor.f_74048_ is
						// applied, and the context's random source feeds both the settings and the
						// call.
						if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
								new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_)
										.m_74392_(false),
								context.m_159776_(), 2)) {
							anyPlaced = true;
						}
					}
				}
				// Stays false when both attempts land on non-base blocks or fail to place.
				return anyPlaced;
			}
		}
		return false;
	}
}
