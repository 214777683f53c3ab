/*
 * Places one template named desert5x9_smalldeadtree during world generation, across a wider set of
 * desert and badlands biomes and three base blocks. The placement method accepts only the
 * dimension key Level.f_46428_, loads and caches the template, then passes a 5% roll. The single
 * attempt picks a column within the 16x16 area from the context origin, requires the block under
 * the heightmap height to be in base_blocks, and places the template unmirrored and unrotated, one
 * block up and two blocks toward negative X and Z.
 */
package heb.world.features;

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

public class DesertTreeSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	public static final DesertTreeSurfaceFeature FEATURE = (DesertTreeSurfaceFeature) new DesertTreeSurfaceFeature().setRegistryName("heb:desert_tree_surface");
	/**
	 * Must stay below FEATURE, as static fields initialise in textual order.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Eight biome IDs in the default minecraft namespace; Set.of throws at class initialisation if
	 * any appear twice.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands"), new ResourceLocation("desert_hills"), new ResourceLocation("modified_badlands_plateau"), new ResourceLocation("badlands_plateau"), new ResourceLocation("desert_lakes"), new ResourceLocation("wooded_badlands_plateau"), new ResourceLocation("desert"), new ResourceLocation("eroded_badlands"));
	
	/**
	 * Any of these three block types under the column lets the attempt proceed; the check uses
	 * contains, so order does not matter.
	 */
	private final java.util.List<Block> base_blocks = java.util.List.of(
		Blocks.f_49992_,
		Blocks.f_49993_,
		Blocks.f_50546_
	);
	/**
	 * Loaded on the first call and kept for the life of the singleton.
	 */
	private StructureTemplate template = null;

	public DesertTreeSurfaceFeature() {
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
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "desert5x9_smalldeadtree"));
		if (template == null)
			return false;
		
		// spawn chance per chunk, out of 1,000,000
		if (context.m_159776_().nextInt(1000000) + 1 <= 50000) {
			// Entered on a roll of at most 50000 of 1,000,000, a 5% chance.
			boolean anyPlaced = false;
			// Always one attempt, since nextInt(1) only returns 0.
			int count = context.m_159776_().nextInt(1) + 1;
			for(int i = 0; i < count; i++) {
				int posX = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int posZ = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int posY = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, posX, posZ);
				// posY drops to the top block of the column, which the base check reads.
				--posY;
				
				if (!this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(posX, posY, posZ)).m_60734_())) {
					continue;
				}
				
				// For a checked block at (32, 70, 48) the origin is (30, 71, 46); only that one
				// column's base block was checked.
				BlockPos spawnTo = new BlockPos(posX - 2, posY + 1, posZ - 2);
				if (template.m_74536_(
					context.m_159774_(), spawnTo, spawnTo,
					
					new StructurePlaceSettings()
						.m_74377_(Mirror.NONE)
						.m_74379_(Rotation.NONE)
						.m_74390_(context.m_159776_())
						.m_74383_(BlockIgnoreProcessor.f_74048_)
						.m_74392_(false),
						
					context.m_159776_(), 2
				)) {
					anyPlaced = true;
				}
			}
			// False when the base check rejected the column or the placement call returned false.
			return anyPlaced;
		}
		
		return false;
	}
}
