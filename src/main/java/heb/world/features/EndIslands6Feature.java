/*
 * Places a stored structure template at random during world generation, limited to one dimension.
 * The overridden place method reads the level, random source and origin from the context. It
 * checks the dimension and then loads the template once into an instance field. A 2.5% roll then
 * decides whether one copy is placed at a random column above the surface. Every later call on the
 * static FEATURE instance reuses the cached template.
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

public class EndIslands6Feature extends Feature<NoneFeatureConfiguration> {
  /**
   * Shared instance, so its template field caches the template for every placement.
   */
  public static final EndIslands6Feature FEATURE = (EndIslands6Feature) new EndIslands6Feature().setRegistryName("heb:end_islands_6");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Single-name locations take the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_midlands"), new ResourceLocation("end_highlands"));

	/**
	 * Stays null if a lookup fails, so the next call retries the lookup.
	 */
	private StructureTemplate template = null;

	public EndIslands6Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		// Only a dimension key that is the same object as Level.f_46430_ passes; every other level
		// returns false before any draw.
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end1_13x25_island5"));
		if (template == null)
			return false;
		// The draw gives 1..1000000, and up to 25000 passes, which is a 2.5% chance per call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 25000) {
			boolean anyPlaced = false;
			// nextInt(1) is always 0, so count is always 1.
			int count = context.m_159776_().nextInt(1 - 1 + 1) + 1;
			for (int i = 0; i < count; i++) {
				// Adds 0..15 so that x and z stay within the origin's 16-block span.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				int y = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
				// Adds 16..65 above the surface height. For example, a surface of 60 and a draw of
				// 10 gives y = 86.
				y += context.m_159776_().nextInt(50) + 16;
				// Shifts the corner 6 back in x and z and 21 up, so y = 86 becomes 107.
				BlockPos spawnTo = new BlockPos(x - 6, y + 21, z - 6);
				// Mirror indices 0..2 and rotation indices 0..3 are all reachable.
				// Reordering the draws changes seeded output.
				if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_())
						.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
					anyPlaced = true;
				}
			}
			// True only when the single placement call succeeded.
			return anyPlaced;
		}
		// Reached when the 2.5% roll fails.
		return false;
	}
}
