/*
 * Stamps a template into the ground at random columns of one 16-by-16 area, only in the level
 * keyed Level.f_46428_. The template is fetched once and kept on the shared instance. After a
 * passing roll, each chosen column's top block is read from the heightmap and compared with
 * base_blocks. On a match the template is placed with its origin on that block itself, not above
 * it. The call returns whether anything was placed.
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

public class PodzolGroundFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Declared before CONFIGURED_FEATURE because that field is derived from this one during class
	 * initialization.
	 */
	public static final PodzolGroundFeature FEATURE = (PodzolGroundFeature) new PodzolGroundFeature().setRegistryName("heb:podzol_ground");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Thirteen ids, all in the default namespace; a duplicate would make Set.of fail at class
	 * load.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("snowy_taiga_mountains"), new ResourceLocation("snowy_tundra"), new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("birch_forest"), new ResourceLocation("birch_forest_hills"), new ResourceLocation("snowy_taiga"), new ResourceLocation("gravelly_mountains"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("snowy_taiga_hills"), new ResourceLocation("dark_forest"), new ResourceLocation("dark_forest_hills"));
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
	/**
	 * Null until the first successful lookup; it is not reset afterwards.
	 */
	private StructureTemplate template = null;

	public PodzolGroundFeature() {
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
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains-1x-1_podzol"));
		// A missing template ends the call before any random numbers are drawn.
		if (template == null)
			return (false);
		// 20% chance
		if (context.m_159776_().nextInt(1000000) + 1 <= 200000) {
			boolean anyPlaced = false;
			// From 1 to 12 attempts per passing roll.
			int count = context.m_159776_().nextInt(12) + 1;
			for (int a = 0; a < count; a++) {
				// Each coordinate gets 0 to 15 added, so attempts never leave the origin's
				// 16-block square.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// One below the heightmap height is the topmost block of the column.
				y = y - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The y offset is 0, so the template's origin coincides with the checked top
					// block instead of the space above it.
					BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// False when no column matched or every placement call returned false.
			return anyPlaced;
		}
		return false;
	}
}
