/*
 * Places a 5x5 structure template at one random column on some of the chunks this feature runs in.
 * Each call first compares the level's dimension key, then loads and caches the template in an
 * instance field. It then rolls a 10% chance and makes a single attempt. The attempt goes ahead
 * only when the block under the heightmap surface is one of three accepted blocks. The template is
 * pasted with no mirror or rotation, centred on that column.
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

public class DesertCactusSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Static fields initialise in textual order, so this instance exists before the next line
	 * builds the configured form from it.
	 */
	public static final DesertCactusSurfaceFeature FEATURE = (DesertCactusSurfaceFeature) new DesertCactusSurfaceFeature().setRegistryName("heb:desert_cactus_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Each name has no namespace, so it resolves to the default minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES =
			Set.of(
					new ResourceLocation("badlands"), new ResourceLocation("desert_hills"),
					new ResourceLocation("badlands_plateau"), new ResourceLocation("desert_lakes"),
					new ResourceLocation("wooded_badlands_plateau"), new ResourceLocation("desert"),
					new ResourceLocation("eroded_badlands")
			);
	/**
	 * The block one below the surface must be one of these three, checked by identity through
	 * List.contains.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_49992_, Blocks.f_49993_, Blocks.f_50546_);
	private StructureTemplate template = null;


	public DesertCactusSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	/**
	 * Returns false for a different dimension, a missing template or a failed roll; otherwise
	 * returns whether the single attempt pasted the template.
	 */
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();

		// The key is compared by reference with one fixed level key; any other dimension returns
		// before the template or the random source is used.
		if(dimensionType == Level.f_46428_)
			dimensionCriteria = true;

		if(!dimensionCriteria)
			return false;
		else {
			// Template is loaded once and cached for later placements
			if(this.template == null) {
				this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "desert5x5_cactusbig"));
			}
			// If the lookup gave null, the field stays null and the next call tries again.
			if(this.template == null) {
				return false;
			}
			// chance runs 1..1000000 and passes for 100000 of those values, a 10% rate per call.
			int chance = context.m_159776_().nextInt(1000000) + 1;
			if(chance <= 100000) {
				boolean anyPlaced = false;
				// nextInt(1) always returns 0, so there is exactly one attempt.
				int attempts_count = context.m_159776_().nextInt(0 + 1) + 1;
				for(int i = 0; i < attempts_count; i ++) {
					// x and z each land 0..15 past the origin; for example, origin X 32 gives x in
					// 32..47.
					int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 + 1);
					int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 + 1);
					int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
					// Check the block just below the surface
					y --;
					if(this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
						// Offset so the 5x5 template is centred on the chosen column
						BlockPos spawnTo = new BlockPos(x - 2, y + 1, z - 2);
						if(this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
							// This is set only when the paste call reports success.
							anyPlaced = true;
						}
					}
				}
				return anyPlaced;
			}
		}
		return false;
	}
}
