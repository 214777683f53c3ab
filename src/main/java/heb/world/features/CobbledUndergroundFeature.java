/*
 * Places the heb:plains-1x-1_rock structure template at random depths below a column's surface
 * near the context position, but only when the dimension key matches Level.f_46428_. The shared
 * FEATURE instance checks the dimension, then loads and caches the template on first use. It then
 * makes 1 to 16 attempts: each picks a column, reads its OCEAN_FLOOR_WG height and turns that
 * height into a random depth. The template call runs only when the block at that depth is in
 * base_blocks, and it uses a fixed orientation.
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

public class CobbledUndergroundFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * FEATURE must precede CONFIGURED_FEATURE because static initializers run top to bottom and
	 * the latter is built from it.
	 */
	public static final CobbledUndergroundFeature FEATURE = (CobbledUndergroundFeature) new CobbledUndergroundFeature().setRegistryName("heb:cobbled_underground");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Set.of throws IllegalArgumentException on a duplicate entry, which would fail class loading.
	 * Names without a namespace use minecraft.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("plains"), new ResourceLocation("flower_forest"));
	/**
	 * This single-entry list means only that one block at the chosen depth lets an attempt reach
	 * the template call.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50069_);
	/**
	 * Cached on the shared instance. It stays null, and the method returns false, until a lookup
	 * yields a template.
	 */
	private StructureTemplate template = null;

	public CobbledUndergroundFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {		
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_) {
			dimensionCriteria = true;
		}
		
		if(!dimensionCriteria) 
			return false;

		// Because this checks for null each time, a failed lookup is retried on every later call.
		if(this.template == null) {
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains-1x-1_rock"));
		}
		
		if(this.template == null) return false;
					
		// The draw gives 0 to 999999, so the left side ranges from 1 to 1000000. It still consumes
		// one roll before the attempt count is drawn.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 1000000) {
			boolean anyPlaced = false;
			// Pick multiple positions to place the template
			// 1 to 16 placements per chunk
			for (int attempt = 0, count = context.m_159776_().nextInt(16) + 1; attempt < count; attempt++) {
				// Generate random coordinates within the chunk
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// nextInt needs a positive bound, hence max(1, y). The draw minus 24, made
				// non-negative, is the depth. For a height of 70, the draw is 0 to 69, so y falls
				// between 0 and 45, and values 1 to 24 come up twice as often as the rest. A
				// height of 1 or less always gives 24.
				y = Math.abs((context.m_159776_().nextInt(Math.max(1 ,y))) - 24);
				
				// Spawn template based on base block
				if(base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
				BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
				// Mirror.NONE and Rotation.NONE keep the template's stored orientation, so an
				// attempt reads the random source only for x, z and depth before this call.
				if(this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
				anyPlaced = true;
				}
			}
			
			// The result is true if any attempt's template call returned true, and false if every
			// attempt was skipped or failed.
			return anyPlaced;
		}
		
		return false;
	}
}
