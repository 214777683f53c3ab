/*
 * Pastes the heb:badlands3x4x8abandonedtraindamage structure template onto terrain during world
 * generation. The overridden method rejects any dimension other than Level.f_46428_, loads the
 * template on first use and caches it on the instance, then after a random roll picks a column
 * within 0..15 of the context position's coordinates. It places the template only if the block
 * under the heightmap surface is in base_blocks, and returns true only when that placement
 * succeeds.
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

public class AbandonedTrainSurfaceMesa2Feature extends Feature<NoneFeatureConfiguration> {
	public static final AbandonedTrainSurfaceMesa2Feature FEATURE = (AbandonedTrainSurfaceMesa2Feature) new AbandonedTrainSurfaceMesa2Feature().setRegistryName("heb:abandoned_train_surface_mesa_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands"), new ResourceLocation("eroded_badlands"));
	/**
	 * Blocks accepted as ground; a column topped by anything else gets nothing.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_49993_, Blocks.f_50546_, Blocks.f_50287_, Blocks.f_50288_);
	/**
	 * Shared by every call on the single FEATURE instance; it stays null until a lookup succeeds,
	 * so a failed lookup is tried again on the next call.
	 */
	private StructureTemplate template = null;

	public AbandonedTrainSurfaceMesa2Feature() {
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
					.m_74341_(new ResourceLocation("heb", "badlands3x4x8abandonedtraindamage"));
		}
		if (this.template == null)
			return false;
		// nextInt(1000000)+1 gives 1..1,000,000, so 15000 means a 1.5% chance per call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 15000) {
			boolean anyPlaced = false;
			// nextInt(1) always returns 0, so count is always 1.
			int count = context.m_159776_().nextInt(1 - 1 + 1) + 1;
			for (int a = 0; a < count; a++) {
				int posX = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				int posZ = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				int posY = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, posX, posZ);
				// Steps below the heightmap value so the base check reads the block the template
				// rests on.
				posY--;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(posX, posY, posZ)).m_60734_())) {
					// Corner offset from the sampled column: x=100, z=200 with the base block at
					// y=70 gives a corner at (99, 71, 196).
					BlockPos spawnTo = new BlockPos(posX - 1, posY + 1, posZ - 4);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
