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

public class SurfaceMushroom1Feature extends Feature<NoneFeatureConfiguration>
{
	public static final SurfaceMushroom1Feature FEATURE = (SurfaceMushroom1Feature) new SurfaceMushroom1Feature().setRegistryName("heb:surface_mushroom_1");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Set.of gives an immutable set and would throw at class load if an entry were repeated.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mushroom_fields"), new ResourceLocation("dark_forest"), new ResourceLocation("dark_forest_hills"), new ResourceLocation("mushroom_field_shore"));

	/**
	 * Two accepted ground blocks; a column with any other block under the heightmap value is
	 * skipped.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50195_, Blocks.f_50440_);
	private StructureTemplate template = null;

	public SurfaceMushroom1Feature()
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

		// FEATURE is the only instance created here, so one successful load serves every later
		// call.
		if(this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mushroomislands_1x2_smallmushroom1"));

		if(this.template == null)
			return false;

		if((context.m_159776_().nextInt(1000000) + 1) > 500000)
			return false;

		boolean anyPlaced = false;
		// nextInt(11) gives 0 to 10, so six to sixteen attempts.
		int count = context.m_159776_().nextInt(11) + 6;

		for(int i = 0; i < count; i++)
		{
			int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
			int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);

			int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);

			y--;

			if(!this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_()))
				continue;

			// One above the base block, so the template's corner rests on the column: x=40, y=63,
			// z=8 gives (40, 64, 8).
			BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);

			if(!this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings())
					.m_74377_(Mirror.NONE)
					.m_74379_(Rotation.NONE)
					.m_74390_(context.m_159776_())
					.m_74383_(BlockIgnoreProcessor.f_74048_)
					.m_74392_(false), context.m_159776_(), 2))
				continue;

			anyPlaced = true;
		}

		// False when every attempt was rejected by the block check or by the placement call.
		return anyPlaced;
	}
}
