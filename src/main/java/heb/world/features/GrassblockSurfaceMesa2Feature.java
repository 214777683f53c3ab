/*
 * Stamps 5 to 16 copies of the structure template heb:badlands1x1_grass2 per successful call at
 * random columns near the context position. A column qualifies only if its top block is one of
 * four base blocks. The placement method returns false unless the level's dimension key is
 * Level.f_46428_. It then caches the template and rolls a 40% chance. Each copy keeps a fixed
 * orientation and has its origin at the base block itself, not above it.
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

public class GrassblockSurfaceMesa2Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * One shared instance, so the cached template below serves every caller.
	 */
	public final static GrassblockSurfaceMesa2Feature FEATURE = (GrassblockSurfaceMesa2Feature) new GrassblockSurfaceMesa2Feature()
			.setRegistryName("heb:grassblock_surface_mesa_2");
	/**
	 * Must follow FEATURE in declaration order, since static initialisers run top to bottom and
	 * FEATURE would still be null.
	 */
	public final static ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Unnamespaced ids, so they resolve to the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands"),
			new ResourceLocation("badlands_plateau"), new ResourceLocation("wooded_badlands_plateau"),
			new ResourceLocation("eroded_badlands"), new ResourceLocation("modified_wooded_badlands_plateau"));
	/**
	 * A column qualifies if its top block is any of these four.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_49993_, Blocks.f_50546_, Blocks.f_50287_, Blocks.f_50288_);

	/**
	 * Looked up on the first call in the right dimension; a null result leaves it null for a
	 * retry.
	 */
	private StructureTemplate template = null;

	public GrassblockSurfaceMesa2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Identity comparison with Level.f_46428_; other dimensions return false without drawing
		// random values.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "badlands1x1_grass2"));
		if (template == null)
			return false;
		// 400,000 of the values 1 to 1,000,000 pass, a 40% chance per call.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 400000) {
			boolean anyPlaced = false;
			// nextInt(12) + 5 yields 5 to 16 attempts, so a call that passes the roll always makes
			// at least five.
			int count = context.m_159776_().nextInt(12) + 5;
			for (int a = 0; a < count; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// The heightmap gives the y above the topmost counted block; the next line steps
				// down onto it.
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				j -= 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The origin is the base block's own position, so a base at (10, 63, 20)
					// places the template at (10, 63, 20), where it can replace that block.
					BlockPos spawnTo = new BlockPos(i + 0, j + 0, k + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE)
									.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// True if at least one attempt's placement call returned true.
			return anyPlaced;
		}
		return false;
	}
}
