/*
 * Places a stored structure template at random during world generation, only in one dimension. The
 * overridden place method reads the level, random source and origin from the context. It rejects
 * other dimensions and loads the template into an instance field on first use. A 10% roll then
 * decides whether a single copy is placed at a random column above the surface. The template stays
 * cached on the static FEATURE instance, so later calls skip the lookup.
 */
package heb.world.features;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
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

public class EndIslands1Feature extends Feature<NoneFeatureConfiguration> {
  /**
   * Shared instance whose template field is the cache used by every placement.
   */
  public static final EndIslands1Feature FEATURE = (EndIslands1Feature) new EndIslands1Feature().setRegistryName("heb:end_islands_1");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * The single name falls into the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("small_end_islands"));

	/**
	 * Null until a lookup succeeds; a null result is retried on the next call.
	 */
	private StructureTemplate template = null;

	public EndIslands1Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		// Only a dimension key identical to Level.f_46430_ passes; other levels return false
		// before any random draw.
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end1_13x25_island1"));
		if (template == null)
			return false;
		// nextInt(1000000) + 1 gives 1..1000000, and up to 100000 passes, so the chance is 10%,
		// four times that of the 25000 threshold.
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			boolean anyPlaced = false;
			// nextInt(1) always returns 0, so exactly one attempt is made.
			int count = context.m_159776_().nextInt(1 - 1 + 1) + 1;
			for (int i = 0; i < count; i++) {
				// The 0..15 offset keeps x and z within the 16-block span from the origin.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				int y = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
				// Adds 16..65 above the surface. For example, a surface of 50 and a draw of 20
				// gives y = 86.
				y += context.m_159776_().nextInt(50) + 16;
				// Moves the corner 6 back in x and z and 21 up, so y = 86 gives 107.
				BlockPos spawnTo = new BlockPos(x - 6, y + 21, z - 6);
				// Mirror indices 0..2 and rotation indices 0..3 are all reachable.
				// Changing the draw order alters seeded placement.
				if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_())
						.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
					anyPlaced = true;
				}
			}
			// True only if the placement call returned true.
			return anyPlaced;
		}
		// Reached when the 10% roll fails.
		return false;
	}
}
