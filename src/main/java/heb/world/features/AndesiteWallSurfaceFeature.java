/*
 * Scatters copies of the heb:plains1x1_andesitewall structure template over terrain during world
 * generation. Only the Level.f_46428_ dimension is accepted; the template is fetched once and
 * cached, then on a 10% roll between one and eight columns near the context position are tried
 * independently. Each column whose block under the heightmap surface is in base_blocks gets the
 * template placed with its corner directly above that block. The method returns true if at least
 * one placement succeeded.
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

public class AndesiteWallSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	public static final AndesiteWallSurfaceFeature FEATURE = (AndesiteWallSurfaceFeature) new AndesiteWallSurfaceFeature().setRegistryName("heb:andesite_wall_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Set.of throws if any element repeats, so adding an id already listed here would fail when
	 * the class initializes; ids without a namespace resolve to minecraft.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("snowy_taiga_mountains"), new ResourceLocation("forest"), new ResourceLocation("wooded_hills"),
			new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("taiga_mountains"), new ResourceLocation("giant_spruce_taiga"),
			new ResourceLocation("taiga"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("taiga_hills"), new ResourceLocation("birch_forest_hills"),
			new ResourceLocation("snowy_taiga"), new ResourceLocation("giant_spruce_taiga_hills"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("snowy_taiga_hills"),
			new ResourceLocation("dark_forest"), new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills"));
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
	/**
	 * Cached after the first successful lookup and reused across calls on FEATURE; a null result
	 * leaves it null so the next call looks it up again.
	 */
	private StructureTemplate template = null;

	public AndesiteWallSurfaceFeature() {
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
					.m_74341_(new ResourceLocation("heb", "plains1x1_andesitewall"));
		}
		if (this.template == null)
			return false;
		// The roll spans 1..1,000,000, so 100000 passes 10% of calls.
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			boolean anyPlaced = false;
			// nextInt(8) yields 0..7, so count runs from 1 to 8.
			int count = context.m_159776_().nextInt(8 - 1 + 1) + 1;
			for (int a = 0; a < count; a++) {
				// Each iteration draws fresh offsets in 0..15, so two iterations can land on the
				// same column.
				int posX = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				int posZ = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				int posY = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, posX, posZ);
				posY--;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(posX, posY, posZ)).m_60734_())) {
					// With zero offsets the corner sits on the sampled column itself: x=100, z=200
					// with ground at y=70 gives (100, 71, 200).
					BlockPos spawnTo = new BlockPos(posX + 0, posY + 1, posZ + 0);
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
