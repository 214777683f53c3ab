/*
 * Generates clusters of the heb:badlands5x9_smalltree structure template. After rejecting
 * dimensions other than Level.f_46428_ and loading the template once into a cached field, a 30%
 * roll decides whether this call does anything. If it passes, 13 to 16 columns within 0..15 of the
 * context position are each checked, and the template is placed on those whose top ground block is
 * in base_blocks. True is returned when any placement succeeds.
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

public class BadlandsSmallTreeForestFeature extends Feature<NoneFeatureConfiguration> {
	public static final BadlandsSmallTreeForestFeature FEATURE = (BadlandsSmallTreeForestFeature) new BadlandsSmallTreeForestFeature().setRegistryName("heb:badlands_small_tree_forest");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands_plateau"), new ResourceLocation("wooded_badlands_plateau"),
			new ResourceLocation("modified_wooded_badlands_plateau"));
	private final List<Block> base_blocks = List.of(Blocks.f_49993_, Blocks.f_50546_, Blocks.f_50287_, Blocks.f_50288_);
	/**
	 * Reused across calls on the single FEATURE instance once loaded; remains null, and is looked
	 * up again, while the lookup fails.
	 */
	private StructureTemplate template = null;

	public BadlandsSmallTreeForestFeature() {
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
		if (this.template == null) {
			this.template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "badlands5x9_smalltree"));
		}
		if (this.template == null)
			return false;
		// 1..1,000,000 against 300000 gives a 30% chance per call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
			boolean anyPlaced = false;
			// nextInt(4) gives 0..3, so count is 13 to 16.
			int count = context.m_159776_().nextInt(16 - 13 + 1) + 13;
			for (int a = 0; a < count; a++) {
				int posX = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				int posZ = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				int posY = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, posX, posZ);
				// Drops from the heightmap value to the block beneath it so the base check sees
				// the ground the template will stand on.
				posY--;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(posX, posY, posZ)).m_60734_())) {
					// Corner sits two blocks back on x and z: a column at x=100, z=200 with ground
					// at y=70 gives (98, 71, 198).
					BlockPos spawnTo = new BlockPos(posX - 2, posY + 1, posZ - 2);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// False here means every sampled column was skipped or failed to place.
			return anyPlaced;
		}
		return false;
	}
}
