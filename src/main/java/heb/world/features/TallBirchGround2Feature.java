/*
 * Places a stored structure template on sixteen random ground columns per call during world
 * generation, only in the level whose key is Level.f_46428_. FEATURE is the single instance, and
 * its template field keeps "heb:tallbirch1x1_leaves" after the first successful lookup. The chance
 * roll always passes, so every call runs all attempts. Each attempt tests the top block of a
 * random column in a 16 by 16 area against base_blocks and, on a match, places the template with
 * its corner on that block.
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

public class TallBirchGround2Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Static initialisation runs in order, so this must precede CONFIGURED_FEATURE, which is built
	 * from it.
	 */
	public final static TallBirchGround2Feature FEATURE = (TallBirchGround2Feature) new TallBirchGround2Feature().setRegistryName("heb:tall_birch_ground_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("tall_birch_hills"), new ResourceLocation("tall_birch_forest"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_);

	/**
	 * Set on the first successful lookup and shared by every later call on the shared instance.
	 */
	private StructureTemplate template = null;

	public TallBirchGround2Feature() {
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
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "tallbirch1x1_leaves"));
		}
		// With no template found the call returns false, and the next call repeats the lookup.
		if (template == null)
			return false;

		// Rolls run from 1 to 1000000, all of them within the limit, so this branch is always
		// taken.
		if (context.m_159776_().nextInt(1000000 - 1 + 1) + 1 <= 1000000) {
			boolean anyPlaced = false;

			// nextInt(1) always returns 0, fixing the count at 16.
			int count = context.m_159776_().nextInt((16 - 16) + 1) + 16;
			for (int i = 0; i < count; i++) {
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap gives the first free y, so one less is the ground block being
				// tested.
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// No offset: a ground block at x 5, y 70, z 9 gets the template corner at
					// exactly x 5, y 70, z 9.
					BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							(new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// True when at least one of the sixteen attempts placed the template.
			return anyPlaced;
		}
		return false;
	}
}
