/*
 * Scatters a template with random mirror and rotation over a 16 by 16 square when the level key
 * equals Level.f_46430_. It runs with a 30% chance per call and makes one to fourteen attempts.
 * The template is resolved by name on first use and cached in the instance, which all calls
 * through FEATURE share. Each attempt picks a column, reads its OCEAN_FLOOR_WG height, requires a
 * base block on top, and places the template one block above that, shifted one step toward
 * negative x and z.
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

public class EndBush1Feature extends Feature<NoneFeatureConfiguration> {

	/**
	 * The static initializer of CONFIGURED_FEATURE calls a method on this field, so this
	 * declaration has to come first.
	 */
	public static final EndBush1Feature FEATURE = (EndBush1Feature) new EndBush1Feature().setRegistryName("heb:end_bush_1");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_midlands"));
	/**
	 * Only one block type counts as valid ground under the template.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);
	/**
	 * Stays null until a lookup succeeds. A failed lookup is retried on the next call.
	 */
	private StructureTemplate template = null;

	public EndBush1Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end_3x3_bush"));
		// The dimension check and the template lookup draw no random numbers, so an early false
		// here leaves the random sequence untouched.
		if (this.template == null)
			return false;
		// The roll is 1 to 1000000, and values up to 300000 pass, so 300000 of the 1000000
		// outcomes succeed: a 30% chance. A failed roll returns false after drawing just this one
		// number.
		if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
			boolean anyPlaced = false;
			// nextInt(14) yields 0 to 13, so count runs from 1 to 14.
			int count = context.m_159776_().nextInt(14) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				// Each attempt draws x before z, so both stay within the origin column plus 0 to
				// 15.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// Steps down from the first free Y to the topmost block the heightmap counts.
				j--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// Example: a base block at (10, 64, 20) gives the origin (9, 65, 19), one
					// block above the surface and one back on both x and z.
					BlockPos spawnTo = new BlockPos(i - 1, j + 1, k - 1);
					// Mirror and rotation each come from all of their enum constants. The random
					// source is consumed in a fixed order: mirror, then rotation, then placement.
					// Reordering these calls changes the results for the same seed.
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// True as soon as any attempt placed the template. Later failures do not reset it.
			return anyPlaced;
		}
		return false;
	}

}
