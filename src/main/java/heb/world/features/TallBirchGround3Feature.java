/*
 * Places a stored structure template on fifteen or sixteen random ground columns per call during
 * world generation, only in the level whose key is Level.f_46428_. The one instance in FEATURE
 * caches "heb:tallbirch1x1_podzol" in its template field once a lookup succeeds. The chance roll
 * always passes. Each attempt picks a column in a 16 by 16 area from the origin and places the
 * template with its corner on the top block when that block is the one in base_blocks.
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

public class TallBirchGround3Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Must remain above CONFIGURED_FEATURE; that field reads this instance as static fields
	 * initialise in textual order.
	 */
	public final static TallBirchGround3Feature FEATURE = (TallBirchGround3Feature) new TallBirchGround3Feature().setRegistryName("heb:tall_birch_ground_3");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"), new ResourceLocation("tall_birch_forest"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_);

	/**
	 * Holds the template between calls once loaded; null until then.
	 */
	private StructureTemplate template = null;

	public TallBirchGround3Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;

		if (template == null) {
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch1x1_podzol"));
		}
		// A null lookup result stops the call here and is retried on the next call.
		if (template == null)
			return false;

		// Every roll from 1 to 1000000 satisfies the limit, so placement always proceeds.
		if (context.m_159776_().nextInt(1000000 - 1 + 1) + 1 <= 1000000) {
			boolean anyPlaced = false;

			// nextInt(2) + 15 yields 15 or 16 attempts.
			int count = context.m_159776_().nextInt((16 - 15) + 1) + 15;
			for (int i = 0; i < count; i++) {
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// One below the heightmap value is the surface block compared against base_blocks.
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// Zero offsets put the template corner on the ground block itself, so its
					// bottom layer takes that block's place.
					BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							(new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// Whether at least one attempt succeeded; repeated columns are possible since each
			// attempt draws its own coordinates.
			return anyPlaced;
		}
		return false;
	}
}
