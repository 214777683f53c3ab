/*
 * Follows the same steps as EndBush1Feature, but loads a different template under its own registry
 * name. It is gated to the level key Level.f_46430_, passes a 30% roll, then tries one to fourteen
 * random columns in a 16 by 16 square. A column counts only when its top block, found through the
 * OCEAN_FLOOR_WG heightmap, is in base_blocks. The template is then placed above that block with a
 * random mirror and rotation. The template is cached in the instance after the first successful
 * lookup.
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

public class EndBush2Feature extends Feature<NoneFeatureConfiguration> {

	/**
	 * Must stay declared before CONFIGURED_FEATURE, whose initializer dereferences it.
	 */
	public static final EndBush2Feature FEATURE = (EndBush2Feature) new EndBush2Feature().setRegistryName("heb:end_bush_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_midlands"));
	/**
	 * A single-entry list: any other top block makes the attempt do nothing.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);
	/**
	 * Shared by every placement made through FEATURE once it has loaded.
	 */
	private StructureTemplate template = null;

	public EndBush2Feature() {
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
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end_3x3_bush2"));
		// Returning here leaves the field null, so the next call looks the template up again.
		if (this.template == null)
			return false;
		// Passes for rolls 1 to 300000 out of 1 to 1000000, which is 30% of calls.
		if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
			boolean anyPlaced = false;
			// With nextInt(14) the loop runs 1 to 14 times, for example 8 when the draw is 7.
			int count = context.m_159776_().nextInt(14) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// The heightmap value is one above the top block, hence the decrement.
				j--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The origin sits one block above the checked surface and is offset by -1 on x
					// and z. A base block at (0, 50, 0) gives (-1, 51, -1).
					BlockPos spawnTo = new BlockPos(i - 1, j + 1, k - 1);
					// Mirror and rotation use all of their constants. Keep the order of the random
					// calls, or the same seed will give different results.
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// False when the roll passed but no attempt both hit a base block and got true from
			// the template.
			return anyPlaced;
		}
		return false;
	}

}
