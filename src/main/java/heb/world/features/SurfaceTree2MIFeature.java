/*
 * Places a stored structure template at random ground columns during world generation, only in the
 * level whose key is Level.f_46428_. The shared instance in FEATURE loads
 * "heb:mushroomislands5x9_smalltree" once into its template field and keeps it for later calls.
 * Each call has a one-in-twenty chance to run, and then makes nine to twelve attempts within a 16
 * by 16 area from the origin. An attempt places the template only where the top block is the
 * single block in base_blocks.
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

public class SurfaceTree2MIFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Must stay declared before CONFIGURED_FEATURE, which is built from this instance during
	 * static initialisation.
	 */
	public final static SurfaceTree2MIFeature FEATURE = (SurfaceTree2MIFeature) new SurfaceTree2MIFeature().setRegistryName("heb:surface_tree_2_mi");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mushroom_fields"), new ResourceLocation("mushroom_field_shore"));

	private final List<Block> base_blocks = List.of(Blocks.f_50195_);

	/**
	 * Filled by the first successful lookup and then shared by every later call on this instance.
	 */
	private StructureTemplate template = null;

	public SurfaceTree2MIFeature() {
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
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mushroomislands5x9_smalltree"));
		}
		// If the lookup yields null, nothing is placed and the lookup is retried on the next call.
		if (template == null)
			return false;

		// The roll spans 1 to 1000000, and only values up to 50000 pass, a 5 percent chance.
		if (context.m_159776_().nextInt(1000000 - 1 + 1) + 1 <= 50000) {
			boolean anyPlaced = false;

			// nextInt(4) + 9 yields 9, 10, 11 or 12 attempts.
			int count = context.m_159776_().nextInt((12 - 9) + 1) + 9;
			for (int i = 0; i < count; i++) {
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap value is one above the top block, hence the step down to test the
				// ground block.
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// One block up and two back on x and z; ground at x 20, y 63, z 4 places from
					// x 18, y 64, z 2.
					BlockPos spawnTo = new BlockPos(x - 2, y + 1, z - 2);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							(new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// False when no attempt found the required ground block or every placement call
			// returned false.
			return anyPlaced;
		}
		return false;
	}
}
