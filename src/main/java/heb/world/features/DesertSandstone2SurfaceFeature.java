/*
 * Scatters a small structure template on top of columns whose top block matches one accepted
 * block. A call checks the dimension key, caches the template in an instance field and rolls a 30%
 * chance. It then runs 1 to 16 attempts at random columns in the 16x16 area from the context
 * origin. Each accepted attempt pastes the template one block above the accepted block, with a
 * freshly rolled mirror and rotation.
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

public class DesertSandstone2SurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * The template cache is held by this instance, so all calls on it share the loaded template.
	 */
	public static final DesertSandstone2SurfaceFeature FEATURE = (DesertSandstone2SurfaceFeature) new DesertSandstone2SurfaceFeature().setRegistryName("heb:desert_sandstone_2_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Unqualified names default to the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES =
			Set.of(
					new ResourceLocation("desert_hills"), new ResourceLocation("desert_lakes"),
					new ResourceLocation("desert")
			);
	/**
	 * One block, matched by identity against the block just under the surface.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_49992_);
	private StructureTemplate template = null;


	public DesertSandstone2SurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	/**
	 * Returns false for a different dimension, a missing template or a failed roll; otherwise
	 * returns true only if at least one attempt pasted.
	 */
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();

		// The key is compared by reference; any other dimension exits before the template or the
		// random source is used.
		if(dimensionType == Level.f_46428_) {
			dimensionCriteria = true;
		}
		if(!dimensionCriteria) {
			return false;
		} else {
			// Template is loaded once and cached for later placements
			if(this.template == null) {
				this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "desert1x1_sandrock2"));
			}
			// A null result leaves the field null, so the lookup repeats on the next call.
			if(this.template == null) {
				return false;
			}
			// chance is 1..1000000 and passes for 300000 of those values, so 30% of calls proceed.
			int chance = context.m_159776_().nextInt(1000000) + 1;
			if(chance <= 300000) {
				boolean anyPlaced = false;
				// nextInt(16) yields 0..15; adding 1 gives 1 to 16 attempts, for example 12
				// attempts when 11 is rolled.
				int attempts_count = context.m_159776_().nextInt(15 + 1) + 1;
				for(int i = 0; i < attempts_count; i ++) {
					// The offsets of 0..15 keep x and z within the 16 blocks starting at the
					// origin; origin X 48 gives 48..63.
					int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 + 1);
					int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 + 1);
					int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
					// Check the block just below the surface
					y --;
					// Mirror and rotation are drawn only on accepted columns, after x and z.
					// Changing this order alters what a given seed generates.
					if(this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
						// The +1 restores the surface height, so the template's lowest layer sits
						// directly on top of the accepted block.
						BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
						// Any mirror value and any rotation value can be picked. Each attempt rolls its
						// own.
						if(this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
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
