/*
 * Places one to four copies of the structure template heb:plains15x19_oaktree at random columns
 * near the context position. A column qualifies only if its top block is in base_blocks. The
 * placement method returns false unless the level's dimension key is Level.f_46428_. It then
 * caches the template and rolls a 30% chance before trying columns. Every copy uses a fixed mirror
 * and rotation and sits one block above the base block, shifted back by 7 on x and z.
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

public class GiantOakSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Single instance whose cached template is shared by all callers.
	 */
	public final static GiantOakSurfaceFeature FEATURE = (GiantOakSurfaceFeature) new GiantOakSurfaceFeature()
			.setRegistryName("heb:giant_oak_surface");
	/**
	 * Depends on FEATURE being initialised first, so the two declarations must keep this order.
	 */
	public final static ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Namespace-less ids, so they resolve to the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"),
			new ResourceLocation("wooded_hills"), new ResourceLocation("flower_forest"));
	/**
	 * The only block accepted under a placement.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);

	/**
	 * Lazily filled on the first call in the right dimension; a null result is looked up again
	 * next time.
	 */
	private StructureTemplate template = null;

	public GiantOakSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Identity check against Level.f_46428_; other dimensions return false before any random
		// draw.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "plains15x19_oaktree"));
		if (template == null)
			return false;
		// 300,000 of the values 1 to 1,000,000 pass, a 30% chance per call.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 300000) {
			boolean anyPlaced = false;
			// Between one and four attempts.
			int count = context.m_159776_().nextInt(4) + 1;
			for (int a = 0; a < count; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// The heightmap at (i, k) is the y above the top counted block; the next line
				// steps onto that block.
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				j -= 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The origin is one block above the base and moved 7 back on x and z, so a
					// base at (100, 64, 200) gives an origin of (93, 65, 193). This offset assumes
					// the fixed Mirror.NONE and Rotation.NONE below; a random orientation would
					// make the template extend away from the column in other directions.
					BlockPos spawnTo = new BlockPos(i - 7, j + 1, k - 7);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE)
									.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// True if at least one attempt's placement call succeeded.
			return anyPlaced;
		}
		return false;
	}
}
