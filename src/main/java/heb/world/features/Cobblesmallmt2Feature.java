/*
 * Scatters the template heb:mountains1x1_rocksmall3 over mountain ground during world generation.
 * Placement needs the level's dimension key to be Level.f_46428_ and a template that loads; the
 * template is fetched once and kept in a field. After a 30% gate, the method tries 1 to 16 random
 * columns in the 16 by 16 area at the origin. It places only on one of three base blocks under the
 * heightmap surface and returns whether any attempt placed.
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

public class Cobblesmallmt2Feature extends Feature<NoneFeatureConfiguration> {
	public static final Cobblesmallmt2Feature FEATURE = (Cobblesmallmt2Feature) new Cobblesmallmt2Feature()
			.setRegistryName("heb:cobblesmallmt_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Set.of throws at class load if a name appears twice; the names have no namespace, so
	 * ResourceLocation gives them the default minecraft one.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mountains"),
			new ResourceLocation("snowy_mountains"), new ResourceLocation("wooded_mountains"),
			new ResourceLocation("mountain_edge"), new ResourceLocation("gravelly_mountains"));
	private final List<Block> base_blocks = List.of(Blocks.f_50069_, Blocks.f_50440_, Blocks.f_50127_);
	private StructureTemplate template = null;

	public Cobblesmallmt2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Keys are compared by reference, not with equals.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null) {
			template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "mountains1x1_rocksmall3"));
		}
		if (template == null)
			return false;
		// 30% chance to generate in this chunk
		if ((context.m_159776_().nextInt(1000000) + 1) <= 300000) {
			boolean anyPlaced = false;
			// nextInt(16) + 1 yields 1..16 attempts, so a passed gate always tries at least once.
			int count = context.m_159776_().nextInt(16) + 1;
			for (int a = 0; a < count; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				j--;
				// A rejected column skips the mirror and rotation draws, so which columns pass
				// shifts every later random draw in this call.
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					// The placement is anchored one block above the accepted ground. It uses
					// mirror index 0..2 and rotation index 0..3.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							(new StructurePlaceSettings()).m_74377_(Mirror.values()[context.m_159776_().nextInt(3)])
									.m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74046_).m_74392_(false),
							context.m_159776_(),
							2))
						anyPlaced = true;
				}
			}
			// False here means the gate passed but every attempt either hit an unlisted base block
			// or got false from the template call.
			return anyPlaced;
		}
		return false;
	}
}
