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

public class SurfaceMushroomMediumMI2Feature extends Feature<NoneFeatureConfiguration>
{
	public static final SurfaceMushroomMediumMI2Feature FEATURE = (SurfaceMushroomMediumMI2Feature) new SurfaceMushroomMediumMI2Feature().setRegistryName("heb:surface_mushroom_medium_mi_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mushroom_fields"), new ResourceLocation("mushroom_field_shore"));

	private final List<Block> base_blocks = List.of(Blocks.f_50195_);
	/**
	 * Cached on the one FEATURE instance and reused by every later call; a failed lookup is
	 * retried next time.
	 */
	private StructureTemplate template = null;

	public SurfaceMushroomMediumMI2Feature()
	{
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context)
	{
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();

		if(dimensionType == Level.f_46428_)
			dimensionCriteria = true;

		if(!dimensionCriteria)
			return false;

		if(this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mushroomislands5x9_mushroom2"));

		if(this.template == null)
			return false;

		// Only values up to 100000 of the 1..1000000 range pass, a 10 percent chance per call.
		if((context.m_159776_().nextInt(1000000) + 1) > 100000)
			return false;

		boolean anyPlaced = false;
		// nextInt(4) gives 0 to 3, so one to four attempts.
		int count = context.m_159776_().nextInt(4) + 1;

		for(int i = 0; i < count; i++)
		{
			int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
			int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);

			int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);

			// Steps below the heightmap position to read the block the template will rest on.
			y--;

			if(!this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_()))
				continue;

			// For a base block at (10, 64, 10) the corner is (8, 65, 8), two blocks back on x and
			// z and one up.
			BlockPos spawnTo = new BlockPos(x - 2, y + 1, z - 2);

			if(!this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings())
					.m_74377_(Mirror.NONE)
					.m_74379_(Rotation.NONE)
					.m_74390_(context.m_159776_())
					.m_74383_(BlockIgnoreProcessor.f_74048_)
					.m_74392_(false), context.m_159776_(), 2))
				continue;

			anyPlaced = true;
		}

		// True when at least one attempt placed the template, otherwise false.
		return anyPlaced;
	}
}
