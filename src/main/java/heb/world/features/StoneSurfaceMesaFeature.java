/*
 * Scatters copies of the heb:badlands-1x-1_rock structure template across a 16 by 16 area each
 * time the feature runs. The one shared FEATURE instance loads the template on first use and keeps
 * it. Each call then passes a dimension check and a 20% roll, tries 1 to 16 random columns, and
 * places the template wherever a column's top block is in base_blocks. The result is true when at
 * least one placement reports success.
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

public class StoneSurfaceMesaFeature extends Feature<NoneFeatureConfiguration> {

	/**
	 * The single instance holds the cached template, so every call made through it shares that
	 * field.
	 */
	public static final StoneSurfaceMesaFeature FEATURE = (StoneSurfaceMesaFeature) new StoneSurfaceMesaFeature().setRegistryName("heb:stone_surface_mesa");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands"),

			new ResourceLocation("badlands_plateau"),

			new ResourceLocation("wooded_badlands_plateau"),

			new ResourceLocation("eroded_badlands"),

			new ResourceLocation("modified_wooded_badlands_plateau"));

	private final List<Block> base_blocks = List.of(Blocks.f_49993_, Blocks.f_50546_, Blocks.f_50287_, Blocks.f_50288_);

	public StoneSurfaceMesaFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	private StructureTemplate template = null;

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
	// Any dimension key other than Level.f_46428_ ends the call with false before the template is
	// looked up.
	boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		// A null result leaves the field null, so the lookup is retried on the next call rather
		// than remembered as missing.
		if (this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "badlands-1x-1_rock"));
		if (this.template == null)
			return false;
		// The roll runs from 1 to 1000000, so the 200000 threshold passes on about 20% of calls.
		if (context.m_159776_().nextInt(1000000) + 1 <= 200000) {
			boolean anyPlaced = false;
			// nextInt(16) + 1 gives 1 to 16 tries; the same column may be drawn twice, and a try
			// whose block check fails is skipped.
			int count = context.m_159776_().nextInt(16) + 1;
			for (int a = 0; a < count; a++) {
			int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
			int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
			// The heightmap height is one above the column's top block: with 64, y 63 is checked
			// and the template origin is also put at y 63, level with the surface.
			int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
			j -= 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {{
					BlockPos spawnTo = new BlockPos(i + 0, j + 0, k + 0);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(),
							2)) {
						anyPlaced = true;
					}
				}
			}
			}
			return anyPlaced;
		}
		return false;
	}
}
