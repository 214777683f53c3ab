/*
 * Places the heb:mountains1x1_rock3 structure template at random spots near the context position
 * when the level's dimension key matches Level.f_46428_. The shared FEATURE instance checks the
 * dimension, then loads and caches the template on first use. It then makes 1 to 16 attempts. Each
 * attempt checks the block one below a column's OCEAN_FLOOR_WG height against base_blocks, and on
 * a match places the template there with a random mirror and rotation. The method returns whether
 * any placement call succeeded.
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

public class Cobblegroundmt3Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Static fields initialize in order, and CONFIGURED_FEATURE is derived from FEATURE, so
	 * FEATURE must be declared first. The cast narrows setRegistryName's result back to this
	 * class.
	 */
	public static final Cobblegroundmt3Feature FEATURE = (Cobblegroundmt3Feature) new Cobblegroundmt3Feature().setRegistryName("heb:cobblegroundmt_3");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * One-argument names use the minecraft namespace. A duplicate entry makes Set.of throw
	 * IllegalArgumentException during class initialization.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mountains"), new ResourceLocation("snowy_mountains"), new ResourceLocation("wooded_mountains"), new ResourceLocation("mountain_edge"), new ResourceLocation("gravelly_mountains"));
	/**
	 * An attempt proceeds only when the block at its checked position is one of these four.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50069_, Blocks.f_50440_, Blocks.f_50125_, Blocks.f_50127_); 
	/**
	 * Held on the single instance across calls. While it is null, the method returns false.
	 */
	private StructureTemplate template = null;

	public Cobblegroundmt3Feature() {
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

		// Since the lookup repeats whenever the field is null, a missing template is looked up
		// again on each call.
		if(this.template == null) {
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mountains1x1_rock3"));
		}
		
		if(this.template == null) return false;
					
		// The sum spans 1 to 1000000. This roll is drawn before the attempt count, so it shifts
		// every later draw for a given seed.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 1000000) {
			boolean anyPlaced = false;
			// Pick multiple positions to place the template
			// 1 to 16 placements per chunk
			for (int attempt = 0, count = context.m_159776_().nextInt(16) + 1; attempt < count; attempt++) {
				// Generate random coordinates within the chunk
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// Stepping one below the heightmap value means a height of 64 gives a checked
				// block and an anchor at y = 63.
				y = y - 1;
				
				// Spawn template based on base block
				if(base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
				// Both position arguments receive this point. The random source is read for x, z,
				// mirror and rotation, in that order, per attempt.
				BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
				// Mirror and Rotation are each drawn from all of their constants.
				if(this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74046_).m_74392_(false), context.m_159776_(), 2))
				anyPlaced = true;
				}
			}
			
			// The result is true if any attempt's template call returned true, and false if every
			// sampled block was unlisted or every call failed.
			return anyPlaced;
		}
		
		return false;
	}
}
