/*
 * Places a template over random columns of one 16-by-16 area, only in the level whose key is
 * Level.f_46428_. The shared instance loads the template on its first call and reuses it
 * afterwards. A roll gates each call; on success a random count of columns is sampled. Only
 * columns whose top block is one of four base_blocks receive the template, which is placed with
 * its origin on that top block. The return value reports whether any placement succeeded.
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

public class PodzolSurfaceMesaFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * CONFIGURED_FEATURE derives from this field during static initialization, so this declaration
	 * must stay above it.
	 */
	public static final PodzolSurfaceMesaFeature FEATURE = (PodzolSurfaceMesaFeature) new PodzolSurfaceMesaFeature().setRegistryName("heb:podzol_surface_mesa");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Default-namespace ids; Set.of rejects duplicates when the class loads.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands"), new ResourceLocation("badlands_plateau"), new ResourceLocation("wooded_badlands_plateau"), new ResourceLocation("eroded_badlands"), new ResourceLocation("modified_wooded_badlands_plateau"));
	/**
	 * The top block of a column must equal one of these four for the template to be placed there.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_49993_, Blocks.f_50546_, Blocks.f_50287_, Blocks.f_50288_);
	/**
	 * Cached template, retried on every call until the lookup returns non-null.
	 */
	private StructureTemplate template = null;

	public PodzolSurfaceMesaFeature() {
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
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "badlands1x1_grass2"));
		if (template == null)
			return (false);
		// 20% chance
		if (context.m_159776_().nextInt(1000000) + 1 <= 200000) {
			boolean anyPlaced = false;
			// nextInt(16) + 1 gives 1 to 16 attempts.
			int count = context.m_159776_().nextInt(16) + 1;
			for (int a = 0; a < count; a++) {
				// Adding 0 to 15 keeps the sampled x and z within the origin's square.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap height is one above the top block, so this reads the surface block
				// itself.
				y = y - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// With y unchanged the template origin lands on the matched surface block, not
					// on the air above it.
					BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// True as soon as one attempt placed the template; later failures do not clear it.
			return anyPlaced;
		}
		return false;
	}
}
