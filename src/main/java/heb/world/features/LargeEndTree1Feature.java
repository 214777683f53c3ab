/*
 * Places a large template on random spots of a 16 by 16 area, only in the level whose key is
 * Level.f_46430_. The template is cached in the shared FEATURE instance after the first successful
 * lookup. Only about one call in 20 goes ahead, and it then makes 1 to 6 attempts. An attempt
 * places the template one block above a base block in base_blocks, shifted 6 blocks toward
 * negative x and z, and the call returns true if any attempt succeeded.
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

public class LargeEndTree1Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * FEATURE has to stay above CONFIGURED_FEATURE, since static fields initialize in order and
	 * CONFIGURED_FEATURE calls m_65815_ on FEATURE.
	 */
	public static final LargeEndTree1Feature FEATURE = (LargeEndTree1Feature) new LargeEndTree1Feature().setRegistryName("heb:large_end_tree_1");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_midlands"));
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);

	private StructureTemplate template = null;

	public LargeEndTree1Feature() {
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
		// If this yields null, the call returns false and the lookup is repeated on the next call.
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end2_13x25_tree1"));
		if (template == null)
			return false;
		// The draw plus one runs from 1 to 1000000, and only 1 to 50000 pass, which is 5 percent
		// of calls.
		if (context.m_159776_().nextInt(1000000) + 1 <= 50000) {
			boolean anyPlaced = false;
			// From 1 to 6 attempts; a draw of 5 gives 6.
			int count = context.m_159776_().nextInt(6) + 1;
			for (int i = 0; i < count; i++) {
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The origin is shifted 6 back on x and z and raised one above the base block,
					// so a base block at (40, 64, 40) gives (34, 65, 34).
					BlockPos spawnTo = new BlockPos(x - 6, y + 1, z - 6);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
							.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
